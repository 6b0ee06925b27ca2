/*
 * Describes a balance-change response: one main currency, a list of other currencies with their
 * balances, and a list of payment options. All three sit inside one data object. Each nested class
 * is declared without static, so every instance belongs to an instance of its enclosing class, and
 * building one outside a mapper needs that outer object first. No conversion between currencies is
 * done. Amounts are doubles and are returned exactly as stored.
 */
package com.lanlenex.cnamecard.bean;

import com.mf.bean.BaseResponse;

import java.util.List;

/**
 * Adds the data wrapper to BaseResponse; the currency and payment lists live in DataBean.
 */
public class ChangeBalanceBean extends BaseResponse {


    /**
     * null until set, so getData callers must check it before reading mainCurrency or the lists.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * An inner class, not a static one. By the Java language rules, new instances need an
     * enclosing ChangeBalanceBean, for example outer.new DataBean().
     */
    public class DataBean {
        /**
         * The single main currency. It is stored apart from currencyMiniVos, so it may or may not
         * also appear in that list.
         */
        private MainCurrencyBean mainCurrency;
        /**
         * Each other currency with its balance. It is kept in the order given and may be null or
         * empty.
         */
        private List<CurrencyMiniVosBean> currencyMiniVos;
        /**
         * The payment choices offered. Entries are not filtered or deduplicated here.
         */
        private List<PayTypeVoListBean> payTypeVoList;

        public MainCurrencyBean getMainCurrency() {
            return mainCurrency;
        }

        public void setMainCurrency(MainCurrencyBean mainCurrency) {
            this.mainCurrency = mainCurrency;
        }

        public List<CurrencyMiniVosBean> getCurrencyMiniVos() {
            return currencyMiniVos;
        }

        public void setCurrencyMiniVos(List<CurrencyMiniVosBean> currencyMiniVos) {
            this.currencyMiniVos = currencyMiniVos;
        }

        public List<PayTypeVoListBean> getPayTypeVoList() {
            return payTypeVoList;
        }

        public void setPayTypeVoList(List<PayTypeVoListBean> payTypeVoList) {
            this.payTypeVoList = payTypeVoList;
        }


        /**
         * Has the same eight fields as MainCurrencyBean but is a separate type. A value of one
         * cannot be assigned to the other without copying each field.
         */
        public class CurrencyMiniVosBean {

            private int autoID;

            private String cnName;

            private String enName;

            private String paySymbol;

            private String currencyImgUrl;

            /**
             * A double balance, so decimal amounts are approximate: adding 0.1 and 0.2 yields
             * 0.30000000000000004. Round before display or comparison.
             */
            private double money;

            public int getAutoID() {
                return autoID;
            }

            public void setAutoID(int autoID) {
                this.autoID = autoID;
            }

            public String getCnName() {
                return cnName;
            }

            public void setCnName(String cnName) {
                this.cnName = cnName;
            }

            public String getEnName() {
                return enName;
            }

            public void setEnName(String enName) {
                this.enName = enName;
            }

            public String getPaySymbol() {
                return paySymbol;
            }

            public void setPaySymbol(String paySymbol) {
                this.paySymbol = paySymbol;
            }

            public String getCurrencyImgUrl() {
                return currencyImgUrl;
            }

            public void setCurrencyImgUrl(String currencyImgUrl) {
                this.currencyImgUrl = currencyImgUrl;
            }

            public double getMoney() {
                return money;
            }

            public void setMoney(double money) {
                this.money = money;
            }

            public int getMoneyType() {
                return moneyType;
            }

            public void setMoneyType(int moneyType) {
                this.moneyType = moneyType;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            /**
             * moneyType and unit are declared after the accessors that use them, which Java allows
             * because fields are class-wide. They complete the same field set that
             * MainCurrencyBean declares up front.
             */
            private int moneyType;
            private String unit;
        }
        /**
         * One payment option, pairing a code with its display text and an icon. payTypeValue and
         * value are stored separately, and no check ties them together.
         */
        public class PayTypeVoListBean {
            /**
             * icon : string
             * payTypeValue : 0
             * payTypeText : string
             * doubleValue : 0
             * text : string
             * value : 0
             */

            private String icon;
            private int payTypeValue;
            private String payTypeText;
            /**
             * This field holds an int despite its name, so a fractional value cannot be kept in
             * it.
             */
            private int doubleValue;
            private String text;
            private int value;

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public int getPayTypeValue() {
                return payTypeValue;
            }

            public void setPayTypeValue(int payTypeValue) {
                this.payTypeValue = payTypeValue;
            }

            public String getPayTypeText() {
                return payTypeText;
            }

            public void setPayTypeText(String payTypeText) {
                this.payTypeText = payTypeText;
            }

            public int getDoubleValue() {
                return doubleValue;
            }

            public void setDoubleValue(int doubleValue) {
                this.doubleValue = doubleValue;
            }

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }

            public int getValue() {
                return value;
            }

            public void setValue(int value) {
                this.value = value;
            }
        }
        /**
         * The main currency record. It is shaped field for field like CurrencyMiniVosBean,
         * including a double money and an int moneyType.
         */
        public class MainCurrencyBean {
            /**
             * autoID : 0
             * cnName : string
             * enName : string
             * paySymbol : string
             * currencyImgUrl : string
             * money : 0
             * moneyType : 0
             * unit : string
             */

            private int autoID;
            private String cnName;
            private String enName;
            private String paySymbol;
            private String currencyImgUrl;
            /**
             * A double, like the list balances, so the same rounding care applies when summing or
             * comparing it with them.
             */
            private double money;
            private int moneyType;
            private String unit;

            public int getAutoID() {
                return autoID;
            }

            public void setAutoID(int autoID) {
                this.autoID = autoID;
            }


            public String getCnName() {
                return cnName;
            }

            public void setCnName(String cnName) {
                this.cnName = cnName;
            }

            public String getEnName() {
                return enName;
            }

            public void setEnName(String enName) {
                this.enName = enName;
            }

            public String getPaySymbol() {
                return paySymbol;
            }

            public void setPaySymbol(String paySymbol) {
                this.paySymbol = paySymbol;
            }

            public String getCurrencyImgUrl() {
                return currencyImgUrl;
            }

            public void setCurrencyImgUrl(String currencyImgUrl) {
                this.currencyImgUrl = currencyImgUrl;
            }

            public double getMoney() {
                return money;
            }

            public void setMoney(double money) {
                this.money = money;
            }

            public int getMoneyType() {
                return moneyType;
            }

            public void setMoneyType(int moneyType) {
                this.moneyType = moneyType;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }
        }

    }
}
