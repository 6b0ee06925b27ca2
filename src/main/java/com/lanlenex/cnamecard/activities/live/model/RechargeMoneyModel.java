/*
 * Plain holder of one top-up option, filled and read only through its setters and getters.
 * Quantity and price are numbers, and each unit is a separate string beside its number. The select
 * flag marks only this option; nothing in the class keeps other options unpicked when one is
 * picked.
 */
package com.lanlenex.cnamecard.activities.live.model;

/**
 * One top-up choice: the quantity bought, its price, and whether it is picked.
 */
public class RechargeMoneyModel {

    private int quantity;
    private String quantityUnit;
    private double price;
    private String priceUnit;
    private boolean select;

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getQuantityUnit() {
        return quantityUnit;
    }

    public void setQuantityUnit(String quantityUnit) {
        this.quantityUnit = quantityUnit;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getPriceUnit() {
        return priceUnit;
    }

    public void setPriceUnit(String priceUnit) {
        this.priceUnit = priceUnit;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
