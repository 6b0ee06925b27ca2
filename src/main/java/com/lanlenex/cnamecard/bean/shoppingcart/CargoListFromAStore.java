/*
 * Groups the cart products of one store on top of StoreBean, adding its own cargoList, a message,
 * freight, a stored total and two refund text fields. getTotalMoney sums the goods in cargoList,
 * and the Parcelable code extends the parent's parcel layout with three more values.
 */
package com.lanlenex.cnamecard.bean.shoppingcart;

import android.os.Parcel;

import java.util.ArrayList;

/**
 * 从属于一个店铺的Bean
 */
public class CargoListFromAStore extends CargoListInCar.DataBean.QueryResultMiniVoBean.StoreBean {
    /**
     * Starts as an empty list so getTotalMoney returns 0 before any set; passing null to
     * setCargoList makes that loop throw NullPointerException.
     */
    private ArrayList<CarProductContainerBean> cargoList=new ArrayList<>();
    private String msgContent;
    private double freight;
    /**
     * Only stored through its setter; getTotalMoney does not fill or read it.
     */
    private double moneyTotal;// 运费+货款

    private String turnBackStatusText;//退单状态
    private String turnBackTypeText;//退单类型

    public String getTurnBackStatusText() {
        return turnBackStatusText;
    }

    public void setTurnBackStatusText(String turnBackStatusText) {
        this.turnBackStatusText = turnBackStatusText;
    }

    public String getTurnBackTypeText() {
        return turnBackTypeText;
    }

    public void setTurnBackTypeText(String turnBackTypeText) {
        this.turnBackTypeText = turnBackTypeText;
    }

    public ArrayList<CarProductContainerBean> getCargoList() {
        return cargoList;
    }

    public void setCargoList(ArrayList<CarProductContainerBean> cargoList) {
        this.cargoList = cargoList;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public double getFreight() {
        return freight;
    }

    public void setFreight(double freight) {
        this.freight = freight;
    }

    public double getMoneyTotal() {
        return moneyTotal;
    }

    public void setMoneyTotal(double moneyTotal) {
        this.moneyTotal = moneyTotal;
    }

    public  CargoListFromAStore(int passport,String nickName){
        super(passport,nickName);
    }
    /**
     * Sums amount times price over every entry of cargoList, chosen or not, and leaves freight
     * out: lines of 2 × 9.5 and 1 × 3.0 give 22.0.
     */
    public double getTotalMoney(){
        double totalmoney=0;
        for (CargoListInCar.DataBean.QueryResultMiniVoBean.StoreBean.CarProductContainerBean carProductContainerBean : cargoList) {totalmoney+=carProductContainerBean.getAmount() * carProductContainerBean.getPrice();}
        return totalmoney;
    }
    public static final Creator<CargoListFromAStore> CREATOR = new Creator<CargoListFromAStore>() {
        @Override
        public CargoListFromAStore createFromParcel(Parcel in) {
            return new CargoListFromAStore(in);
        }

        @Override
        public CargoListFromAStore[] newArray(int size) {
            return new CargoListFromAStore[size];
        }
    };

    /**
     * Parent fields go first, then cargoList, msgContent and freight; moneyTotal and both refund
     * texts are not written, so they come back null or 0 after a round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(cargoList);
        dest.writeString(msgContent);
        dest.writeDouble(freight);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads in exactly the order writeToParcel writes; super(in) must run first so the parent's
     * fields are consumed before these three.
     */
    protected CargoListFromAStore(Parcel in) {
        super(in);
        this.cargoList = in.createTypedArrayList(CarProductContainerBean.CREATOR);
        this.msgContent = in.readString();
        this.freight = in.readDouble();
    }
}
