/*
 * Holds an order-detail server response as plain Java objects whose field names, and
 * @SerializedName keys where given, define the JSON mapping Gson uses. The response adds one
 * DataBean payload to what BaseResponse carries. DataBean holds order-level status fields, an
 * OrderBean with the order record, a list of product lines, an empty logistics holder, and a
 * courier table keyed by Chinese-text names. Data flows one way, from JSON into fields by
 * reflection and out through getters. The only logic is ExpressCompanyCacheBean.getAll, which
 * collects the courier entries into a list it caches on first use.
 */
package com.lanlenex.cnamecard.mall.ordermanagement.bean;

import com.google.gson.annotations.SerializedName;
import com.mf.bean.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds only the data payload to the base response; every other response field lives in
 * BaseResponse.
 */
public class OrderManagementListDetailResponseBean extends BaseResponse {

    /**
     * Null until set or parsed, and it stays null when the JSON has no "data" key, so callers must
     * check it before reading nested beans.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Declared as a non-static inner class, so each instance is bound to an enclosing response
     * object; building one by hand needs response.new DataBean(), and the nested bean classes
     * below chain the same way.
     */
    public class DataBean {

        private String bgClass;
        private String deliveryStatusMsg;
        private ExpressCompanyCacheBean expressCompanyCache;
        /**
         * Held as an int flag, while lastTurnBackApply is a boolean; Gson expects a JSON number
         * here and a JSON true/false there, and a value of the other kind makes parsing throw.
         */
        private int isExceedTime;
        private boolean lastTurnBackApply;
        private LogisticInfoVoBean logisticInfoVo;
        private int merchantID;
        private int merchantIsAppealClose;
        private int merchantUserID;
        /**
         * The order record for this detail; null when the JSON has no "order" key, so getOrder()
         * results need a null check.
         */
        private OrderBean order;
        /**
         * The text state and the two integer state values are parsed from three separate keys;
         * nothing in this class ties them together, so code that builds a DataBean by hand must
         * keep them consistent itself.
         */
        private String orderState;
        private int orderStateValue;
        private int orderStateValue2;
        /**
         * A separate copy from OrderBean.turnBackStatus; the two are filled from different JSON
         * keys and can hold different values.
         */
        private int turnBackStatus;
        private String turnBackStatusText;
        private String turnBackTypeText;
        private int userIsAgreeAppeal;
        /**
         * Null when the key is absent and empty for an empty JSON array; getOrderProductList
         * returns this same list instance, so changes a caller makes through it are visible to
         * every later reader.
         */
        private List<OrderProductListBean> orderProductList;

        public String getBgClass() {
            return bgClass;
        }

        public void setBgClass(String bgClass) {
            this.bgClass = bgClass;
        }

        public String getDeliveryStatusMsg() {
            return deliveryStatusMsg;
        }

        public void setDeliveryStatusMsg(String deliveryStatusMsg) {
            this.deliveryStatusMsg = deliveryStatusMsg;
        }

        public ExpressCompanyCacheBean getExpressCompanyCache() {
            return expressCompanyCache;
        }

        public void setExpressCompanyCache(ExpressCompanyCacheBean expressCompanyCache) {
            this.expressCompanyCache = expressCompanyCache;
        }

        public int getIsExceedTime() {
            return isExceedTime;
        }

        public void setIsExceedTime(int isExceedTime) {
            this.isExceedTime = isExceedTime;
        }

        public boolean isLastTurnBackApply() {
            return lastTurnBackApply;
        }

        public void setLastTurnBackApply(boolean lastTurnBackApply) {
            this.lastTurnBackApply = lastTurnBackApply;
        }

        public LogisticInfoVoBean getLogisticInfoVo() {
            return logisticInfoVo;
        }

        public void setLogisticInfoVo(LogisticInfoVoBean logisticInfoVo) {
            this.logisticInfoVo = logisticInfoVo;
        }

        public int getMerchantID() {
            return merchantID;
        }

        public void setMerchantID(int merchantID) {
            this.merchantID = merchantID;
        }

        public int getMerchantIsAppealClose() {
            return merchantIsAppealClose;
        }

        public void setMerchantIsAppealClose(int merchantIsAppealClose) {
            this.merchantIsAppealClose = merchantIsAppealClose;
        }

        public int getMerchantUserID() {
            return merchantUserID;
        }

        public void setMerchantUserID(int merchantUserID) {
            this.merchantUserID = merchantUserID;
        }

        public OrderBean getOrder() {
            return order;
        }

        public void setOrder(OrderBean order) {
            this.order = order;
        }

        public String getOrderState() {
            return orderState;
        }

        public void setOrderState(String orderState) {
            this.orderState = orderState;
        }

        public int getOrderStateValue() {
            return orderStateValue;
        }

        public void setOrderStateValue(int orderStateValue) {
            this.orderStateValue = orderStateValue;
        }

        public int getOrderStateValue2() {
            return orderStateValue2;
        }

        public void setOrderStateValue2(int orderStateValue2) {
            this.orderStateValue2 = orderStateValue2;
        }

        public int getTurnBackStatus() {
            return turnBackStatus;
        }

        public void setTurnBackStatus(int turnBackStatus) {
            this.turnBackStatus = turnBackStatus;
        }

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

        public int getUserIsAgreeAppeal() {
            return userIsAgreeAppeal;
        }

        public void setUserIsAgreeAppeal(int userIsAgreeAppeal) {
            this.userIsAgreeAppeal = userIsAgreeAppeal;
        }

        public List<OrderProductListBean> getOrderProductList() {
            return orderProductList;
        }

        public void setOrderProductList(List<OrderProductListBean> orderProductList) {
            this.orderProductList = orderProductList;
        }

        public class ExpressCompanyCacheBean {

            @SerializedName("圆通快递")
            public Bean yuantong;

            @SerializedName("申通快递")
            public Bean shengtong;

            @SerializedName("安能物流")
            public Bean anneng;

            @SerializedName("百世快运")
            public Bean baishi;

            @SerializedName("德邦物流")
            public Bean bande;

            @SerializedName("国通快递")
            public Bean guotong;

            @SerializedName("汇通快递")
            public Bean huitong;

            @SerializedName("全峰快递")
            public Bean jinfeng;

            @SerializedName("快捷快递")
            public Bean kuaijie;

            @SerializedName("龙邦快递")
            public Bean longbang;

            @SerializedName("顺丰快递")
            public Bean shunfeng;

            @SerializedName("速尔快递")
            public Bean suer;

            @SerializedName("天天快递")
            public Bean tiantian;

            @SerializedName("优速快递")
            public Bean yousu;

            @SerializedName("邮政包裹")
            public Bean youzhen;

            @SerializedName("韵达快递")
            public Bean yunda;

            @SerializedName("运通快递")
            public Bean yuntong;

            @SerializedName("中通快递")
            public Bean zhongtong;
            /**
             * Cache for getAll. As a non-transient field it is also part of the Gson mapping under
             * its own name, so serializing this object after getAll has run writes the filled list
             * out as well.
             */
            private List<Bean> mDeliveries = new ArrayList<>();

            /**
             * Builds the list once from the courier fields and returns the cached list afterwards.
             * On the first call it appends 18 entries, so index 0 is yuantong, 2 is shunfeng and
             * 17 is anneng. Any courier key missing from the JSON leaves its field null, and that
             * null is still added, so callers must skip null entries rather than rely on a size
             * below 18.
             */
            public List<Bean> getAll(){
                // Covers an instance whose field initializer did not run, which happens when an
                // object is created without its constructor; without this check the isEmpty call
                // below would throw.
                if (mDeliveries == null){
                    mDeliveries = new ArrayList<>();
                }
                // Fills only when empty, so fields changed after the first call are never picked
                // up. If a caller clears the returned list, the next call fills it again from the
                // current field values.
                if (mDeliveries.isEmpty()){
                    // The append order differs from the declaration order and sets each courier's
                    // index; code that picks a courier by position depends on this order. Each of
                    // the 18 fields is added exactly once.
                    mDeliveries.add(yuantong);
                    mDeliveries.add(shengtong);
                    mDeliveries.add(shunfeng);
                    mDeliveries.add(yunda);
                    mDeliveries.add(bande);
                    mDeliveries.add(zhongtong);
                    mDeliveries.add(youzhen);
                    mDeliveries.add(huitong);
                    mDeliveries.add(tiantian);
                    mDeliveries.add(guotong);
                    mDeliveries.add(suer);
                    mDeliveries.add(yuntong);

                    // Continues the same list, so these six entries take indexes 12 to 17 after
                    // the first twelve.
                    mDeliveries.add(kuaijie);
                    mDeliveries.add(baishi);
                    mDeliveries.add(yousu);
                    mDeliveries.add(jinfeng);
                    mDeliveries.add(longbang);
                    mDeliveries.add(anneng);
                }
                // Returns the internal list itself, not a copy, so edits by one caller change what
                // every later getAll call returns.
                return mDeliveries;
            }

            /**
             * One courier record. Being an inner class of an inner class, an instance needs an
             * enclosing ExpressCompanyCacheBean.
             */
            public class Bean {

                /**
                 * Kept as the raw server string; no date parsing happens here, so its format is
                 * whatever the JSON sends.
                 */
                private String addTime;
                /**
                 * A missing key leaves this at 0, which cannot be told apart from a sent value of
                 * 0.
                 */
                private int autoID;
                /**
                 * The JSON key is "code" while the Java field and its accessors use codeX, so a
                 * lookup by field name must use codeX and the JSON must use "code".
                 */
                @SerializedName("code")
                private String codeX;
                /**
                 * An int flag, not a boolean; a JSON true/false here makes Gson parsing throw.
                 */
                private int isEOrder;
                private String kdnCode;
                private String name;
                private String updateTime;

                public String getAddTime() {
                    return addTime;
                }

                public void setAddTime(String addTime) {
                    this.addTime = addTime;
                }

                public int getAutoID() {
                    return autoID;
                }

                public void setAutoID(int autoID) {
                    this.autoID = autoID;
                }

                public String getCodeX() {
                    return codeX;
                }

                public void setCodeX(String codeX) {
                    this.codeX = codeX;
                }

                public int getIsEOrder() {
                    return isEOrder;
                }

                public void setIsEOrder(int isEOrder) {
                    this.isEOrder = isEOrder;
                }

                public String getKdnCode() {
                    return kdnCode;
                }

                public void setKdnCode(String kdnCode) {
                    this.kdnCode = kdnCode;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getUpdateTime() {
                    return updateTime;
                }

                public void setUpdateTime(String updateTime) {
                    this.updateTime = updateTime;
                }
            }
        }

        /**
         * Has no fields, so Gson builds an instance from a JSON object under this key and drops
         * everything inside it.
         */
        public class LogisticInfoVoBean {
        }

        /**
         * The order record itself; every field is filled from the JSON key of the same name, and
         * absent keys leave nulls for strings, 0 for ints and false for booleans.
         */
        public class OrderBean {

            private String addTime;
            private String address;
            private int areaCategoryID;
            private int autoID;
            private int balanceStatus;
            /**
             * A boolean, while the other appeal-related fields in this class are ints; each must
             * arrive as the matching JSON type or parsing throws.
             */
            private boolean beValidAppeal;
            private int confirmReceiveType;
            private int deliverTimeType;
            /**
             * Money amounts in this class are ints, so a JSON value with a fractional part, such
             * as 12.5, makes Gson throw instead of rounding. No code here relates deliveryMoney,
             * orderPrice and totalMoney to each other.
             */
            private int deliveryMoney;
            private int deliveryStatus;
            private int deliveryType;
            private int expressInfoStatus;
            private int isCommend;
            private int isConfirmNotTurnBackProduct;
            private int isNeedInvoice;
            /**
             * Parsed from this bean's own "level" key; OrderProductListBean has a separate field
             * of the same name filled from each product's JSON.
             */
            private int level;
            private int merchantIsAgreeAppeal;
            private String mobile;
            private int needBonusMoney;
            private int needEMoney;
            private boolean orderCanTurnBack;
            /**
             * Held as text, so it is compared and displayed as a string and no int range applies
             * to it, unlike autoID.
             */
            private String orderNumber;
            private int orderPrice;
            private int orderStatus;
            private int passportID;
            private String passportName;
            private int payStatus;
            /**
             * The raw server string; OrderProductListBean.payTime is a separate copy per product
             * line and may differ.
             */
            private String payTime;
            private int payType;
            private int plainTaxMoney;
            private String postcode;
            private String realname;
            private int shipmentsAppealState;
            private boolean timeoutNotShipments;
            private int totalMoney;
            private int totalPV;
            /**
             * Mirrors a key also present on DataBean; read the copy the calling code was written
             * against, since this class never syncs them.
             */
            private int turnBackStatus;
            private int userIsAppealClose;
            /**
             * Like plainTaxMoney, an int amount; both must be whole numbers in the JSON.
             */
            private int valueAddTaxMoney;

            public String getAddTime() {
                return addTime;
            }

            public void setAddTime(String addTime) {
                this.addTime = addTime;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public int getAreaCategoryID() {
                return areaCategoryID;
            }

            public void setAreaCategoryID(int areaCategoryID) {
                this.areaCategoryID = areaCategoryID;
            }

            public int getAutoID() {
                return autoID;
            }

            public void setAutoID(int autoID) {
                this.autoID = autoID;
            }

            public int getBalanceStatus() {
                return balanceStatus;
            }

            public void setBalanceStatus(int balanceStatus) {
                this.balanceStatus = balanceStatus;
            }

            public boolean isBeValidAppeal() {
                return beValidAppeal;
            }

            public void setBeValidAppeal(boolean beValidAppeal) {
                this.beValidAppeal = beValidAppeal;
            }

            public int getConfirmReceiveType() {
                return confirmReceiveType;
            }

            public void setConfirmReceiveType(int confirmReceiveType) {
                this.confirmReceiveType = confirmReceiveType;
            }

            public int getDeliverTimeType() {
                return deliverTimeType;
            }

            public void setDeliverTimeType(int deliverTimeType) {
                this.deliverTimeType = deliverTimeType;
            }

            public int getDeliveryMoney() {
                return deliveryMoney;
            }

            public void setDeliveryMoney(int deliveryMoney) {
                this.deliveryMoney = deliveryMoney;
            }

            public int getDeliveryStatus() {
                return deliveryStatus;
            }

            public void setDeliveryStatus(int deliveryStatus) {
                this.deliveryStatus = deliveryStatus;
            }

            public int getDeliveryType() {
                return deliveryType;
            }

            public void setDeliveryType(int deliveryType) {
                this.deliveryType = deliveryType;
            }

            public int getExpressInfoStatus() {
                return expressInfoStatus;
            }

            public void setExpressInfoStatus(int expressInfoStatus) {
                this.expressInfoStatus = expressInfoStatus;
            }

            public int getIsCommend() {
                return isCommend;
            }

            public void setIsCommend(int isCommend) {
                this.isCommend = isCommend;
            }

            public int getIsConfirmNotTurnBackProduct() {
                return isConfirmNotTurnBackProduct;
            }

            public void setIsConfirmNotTurnBackProduct(int isConfirmNotTurnBackProduct) {
                this.isConfirmNotTurnBackProduct = isConfirmNotTurnBackProduct;
            }

            public int getIsNeedInvoice() {
                return isNeedInvoice;
            }

            public void setIsNeedInvoice(int isNeedInvoice) {
                this.isNeedInvoice = isNeedInvoice;
            }

            public int getLevel() {
                return level;
            }

            public void setLevel(int level) {
                this.level = level;
            }

            public int getMerchantIsAgreeAppeal() {
                return merchantIsAgreeAppeal;
            }

            public void setMerchantIsAgreeAppeal(int merchantIsAgreeAppeal) {
                this.merchantIsAgreeAppeal = merchantIsAgreeAppeal;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public int getNeedBonusMoney() {
                return needBonusMoney;
            }

            public void setNeedBonusMoney(int needBonusMoney) {
                this.needBonusMoney = needBonusMoney;
            }

            public int getNeedEMoney() {
                return needEMoney;
            }

            public void setNeedEMoney(int needEMoney) {
                this.needEMoney = needEMoney;
            }

            public boolean isOrderCanTurnBack() {
                return orderCanTurnBack;
            }

            public void setOrderCanTurnBack(boolean orderCanTurnBack) {
                this.orderCanTurnBack = orderCanTurnBack;
            }

            public String getOrderNumber() {
                return orderNumber;
            }

            public void setOrderNumber(String orderNumber) {
                this.orderNumber = orderNumber;
            }

            public int getOrderPrice() {
                return orderPrice;
            }

            public void setOrderPrice(int orderPrice) {
                this.orderPrice = orderPrice;
            }

            public int getOrderStatus() {
                return orderStatus;
            }

            public void setOrderStatus(int orderStatus) {
                this.orderStatus = orderStatus;
            }

            public int getPassportID() {
                return passportID;
            }

            public void setPassportID(int passportID) {
                this.passportID = passportID;
            }

            public String getPassportName() {
                return passportName;
            }

            public void setPassportName(String passportName) {
                this.passportName = passportName;
            }

            public int getPayStatus() {
                return payStatus;
            }

            public void setPayStatus(int payStatus) {
                this.payStatus = payStatus;
            }

            public String getPayTime() {
                return payTime;
            }

            public void setPayTime(String payTime) {
                this.payTime = payTime;
            }

            public int getPayType() {
                return payType;
            }

            public void setPayType(int payType) {
                this.payType = payType;
            }

            public int getPlainTaxMoney() {
                return plainTaxMoney;
            }

            public void setPlainTaxMoney(int plainTaxMoney) {
                this.plainTaxMoney = plainTaxMoney;
            }

            public String getPostcode() {
                return postcode;
            }

            public void setPostcode(String postcode) {
                this.postcode = postcode;
            }

            public String getRealname() {
                return realname;
            }

            public void setRealname(String realname) {
                this.realname = realname;
            }

            public int getShipmentsAppealState() {
                return shipmentsAppealState;
            }

            public void setShipmentsAppealState(int shipmentsAppealState) {
                this.shipmentsAppealState = shipmentsAppealState;
            }

            public boolean isTimeoutNotShipments() {
                return timeoutNotShipments;
            }

            public void setTimeoutNotShipments(boolean timeoutNotShipments) {
                this.timeoutNotShipments = timeoutNotShipments;
            }

            public int getTotalMoney() {
                return totalMoney;
            }

            public void setTotalMoney(int totalMoney) {
                this.totalMoney = totalMoney;
            }

            public int getTotalPV() {
                return totalPV;
            }

            public void setTotalPV(int totalPV) {
                this.totalPV = totalPV;
            }

            public int getTurnBackStatus() {
                return turnBackStatus;
            }

            public void setTurnBackStatus(int turnBackStatus) {
                this.turnBackStatus = turnBackStatus;
            }

            public int getUserIsAppealClose() {
                return userIsAppealClose;
            }

            public void setUserIsAppealClose(int userIsAppealClose) {
                this.userIsAppealClose = userIsAppealClose;
            }

            public int getValueAddTaxMoney() {
                return valueAddTaxMoney;
            }

            public void setValueAddTaxMoney(int valueAddTaxMoney) {
                this.valueAddTaxMoney = valueAddTaxMoney;
            }
        }


        /**
         * One product line of the order, as parsed from the orderProductList array; each element
         * is a separate instance bound to the enclosing DataBean.
         */
        public class OrderProductListBean {

            private String addTime;
            /**
             * No line total is stored; a caller multiplying amount by price works in int, so 3
             * items at 20 give 60, but a product above 2147483647 wraps to a negative number.
             */
            private int amount;
            /**
             * Both attribute-ID fields stay as the raw strings from the JSON; nothing here splits
             * or parses them, so callers handle the separator and empty values.
             */
            private String attrGroupIDs;
            private String attrGroupItemIDs;
            private int autoID;
            private String brandName;
            private String categoryName;
            /**
             * Filled from its own key and never checked against amount here.
             */
            private int inventoryTotal;
            /**
             * Maps only the exact key "isComment"; OrderBean's isCommend is a different key and a
             * different field.
             */
            private int isComment;
            private int level;
            private int merchantPassportID;
            private int orderID;
            /**
             * Gson matches this field to the JSON key "pV" exactly, so a response that sends "PV"
             * leaves it at 0; the accessors are named getPV and setPV.
             */
            private int pV;
            /**
             * The picture reference string as sent, stored without any change or check.
             */
            private String pictureSmall;
            private int plainTaxMoney;
            /**
             * An int, so as with the order money fields a decimal JSON value makes parsing throw.
             */
            private int price;
            private int priceGroupID;
            private String productAttr;
            private int productID;
            private String productName;
            private String unit;
            private int valueAddTaxMoney;
            /**
             * A per-line copy of the pay time, independent of OrderBean.payTime; null when the
             * product JSON lacks this key.
             */
            private String payTime;

            public String getAddTime() {
                return addTime;
            }

            public void setAddTime(String addTime) {
                this.addTime = addTime;
            }

            public int getAmount() {
                return amount;
            }

            public void setAmount(int amount) {
                this.amount = amount;
            }

            public String getAttrGroupIDs() {
                return attrGroupIDs;
            }

            public void setAttrGroupIDs(String attrGroupIDs) {
                this.attrGroupIDs = attrGroupIDs;
            }

            public String getAttrGroupItemIDs() {
                return attrGroupItemIDs;
            }

            public void setAttrGroupItemIDs(String attrGroupItemIDs) {
                this.attrGroupItemIDs = attrGroupItemIDs;
            }

            public int getAutoID() {
                return autoID;
            }

            public void setAutoID(int autoID) {
                this.autoID = autoID;
            }

            public String getBrandName() {
                return brandName;
            }

            public void setBrandName(String brandName) {
                this.brandName = brandName;
            }

            public String getCategoryName() {
                return categoryName;
            }

            public void setCategoryName(String categoryName) {
                this.categoryName = categoryName;
            }

            public int getInventoryTotal() {
                return inventoryTotal;
            }

            public void setInventoryTotal(int inventoryTotal) {
                this.inventoryTotal = inventoryTotal;
            }

            public int getIsComment() {
                return isComment;
            }

            public void setIsComment(int isComment) {
                this.isComment = isComment;
            }

            public int getLevel() {
                return level;
            }

            public void setLevel(int level) {
                this.level = level;
            }

            public int getMerchantPassportID() {
                return merchantPassportID;
            }

            public void setMerchantPassportID(int merchantPassportID) {
                this.merchantPassportID = merchantPassportID;
            }

            public int getOrderID() {
                return orderID;
            }

            public void setOrderID(int orderID) {
                this.orderID = orderID;
            }

            public int getPV() {
                return pV;
            }

            public void setPV(int pV) {
                this.pV = pV;
            }

            public String getPictureSmall() {
                return pictureSmall;
            }

            public void setPictureSmall(String pictureSmall) {
                this.pictureSmall = pictureSmall;
            }

            public int getPlainTaxMoney() {
                return plainTaxMoney;
            }

            public void setPlainTaxMoney(int plainTaxMoney) {
                this.plainTaxMoney = plainTaxMoney;
            }

            public int getPrice() {
                return price;
            }

            public void setPrice(int price) {
                this.price = price;
            }

            public int getPriceGroupID() {
                return priceGroupID;
            }

            public void setPriceGroupID(int priceGroupID) {
                this.priceGroupID = priceGroupID;
            }

            public String getProductAttr() {
                return productAttr;
            }

            public void setProductAttr(String productAttr) {
                this.productAttr = productAttr;
            }

            public int getProductID() {
                return productID;
            }

            public void setProductID(int productID) {
                this.productID = productID;
            }

            public String getProductName() {
                return productName;
            }

            public void setProductName(String productName) {
                this.productName = productName;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public int getValueAddTaxMoney() {
                return valueAddTaxMoney;
            }

            public void setValueAddTaxMoney(int valueAddTaxMoney) {
                this.valueAddTaxMoney = valueAddTaxMoney;
            }

            public String getPayTime() {
                return payTime;
            }

            public void setPayTime(String payTime) {
                this.payTime = payTime;
            }
        }
    }
}
