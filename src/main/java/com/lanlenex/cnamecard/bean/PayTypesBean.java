/*
 * Holds one payment option: an icon, display text and an int value.
 */
package com.lanlenex.cnamecard.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Changing the
 * fields breaks reading older serialized copies.
 */
public class PayTypesBean implements Serializable {

    private String icon;
    private String payTypeText;
    private int payTypeValue;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getPayTypeText() {
        return payTypeText;
    }

    public void setPayTypeText(String payTypeText) {
        this.payTypeText = payTypeText;
    }

    public int getPayTypeValue() {
        return payTypeValue;
    }

    public void setPayTypeValue(int payTypeValue) {
        this.payTypeValue = payTypeValue;
    }
}
