/*
 * Holds the parsed result of an order-detail request as a tree of plain data holders under one
 * data node: order-level flags and texts, one order record, the product lines, refund options and
 * one return record. No class here computes or checks anything; each getter returns its field and
 * each setter overwrites it, so every value comes from whatever fills the tree. Every nested class
 * is a non-static inner class, so each instance keeps a hidden reference to its creator and plain
 * code must build one with the outer.new form. Deep reads walk getData() then getOrder() or
 * getOrderTurnback(), checking null at each step.
 */
package com.lanlenex.cnamecard.mall.ordermanagement.bean;

import com.mf.bean.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Adds only the data node to what BaseResponse provides; any status or message fields live in that
 * parent, not here.
 */
public class OrderCenterListDetailResponseBean extends BaseResponse {

    /**
     * Null until setData runs or a filler assigns it, so any read of nested values must check it
     * first; the getter returns this same DataBean instance, not a copy, so changes made through
     * it are seen by every holder of the response.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Order-level view that groups the order record, its product lines, refund options and return
     * record with display texts and flags. As a non-static inner class it cannot exist without an
     * enclosing response, and its own nested classes in turn need an enclosing DataBean.
     */
    public class DataBean {
        private String bgClass;
        private String deliveryStatusMsg;
        /**
         * Kept as an int rather than a boolean, so tests must compare it against a number; nothing
         * here limits it to 0 and 1, and it reads 0 until set.
         */
        private int isExceedTime;
        /**
         * Primitive boolean, so a value that was never set reads as false and cannot be told apart
         * from an explicit false.
         */
        private boolean lastTurnBackApply;
        /**
         * Its type declares no fields, so this reference can only show whether something was set
         * (non-null) or not; no logistics detail can be read through it.
         */
        private LogisticInfoVoBean logisticInfoVo;
        /**
         * Primitive int fields here read 0 until set, so an unset ID looks the same as an ID of 0;
         * code that needs to detect absence cannot do it from these fields alone.
         */
        private int merchantID;
        private int merchantIsAppealClose;
        private String merchantName;
        private int merchantUserID;
        private String merchantUserName;
        /**
         * Kept as raw text with no parsing here, so comparing it with other time strings such as
         * the order's confirmReceiveDeadline needs both parsed with one agreed format, which this
         * class does not define.
         */
        private String now;
        private OrderBean order;
        /**
         * This text and orderStateValue below are independent fields and nothing here keeps them
         * in step, so code that branches on order state should rely on one of them and not assume
         * the other matches.
         */
        private String orderState;
        private int orderStateValue;
        /**
         * Null when the response carries no return record; even when present, each of its fields
         * can still be null or 0 on its own.
         */
        private OrderTurnback orderTurnback;

        /**
         * A separate field of the same name exists in OrderBean; nothing links the two, so they
         * can hold different values for one order.
         */
        private int turnBackStatus;
        private String turnBackStatusText;
        private String turnBackTypeText;
        private int userIsAgreeAppeal;
        private String userPassportName;
        /**
         * Wildcard element type: readers get elements only as Object and the compiler rejects
         * adding anything but null, so code that needs typed entries must cast each element
         * itself.
         */
        private List<?> orderLogistics;
        /**
         * Declared as ArrayList rather than List, so the setter accepts only an ArrayList or a
         * subclass; changing the field type means changing every caller that passes or stores it
         * as ArrayList.
         */
        private ArrayList<OrderProductListBean> orderProductList;
        /**
         * Null and an empty list stay distinct here, so loops over this list need a null check
         * before iterating.
         */
        private List<RefundTypeListBean> refundTypeList;

        /**
         * Returns the stored return record itself, so edits made through it change this DataBean
         * directly.
         */
        public OrderTurnback getOrderTurnback() {
            return orderTurnback;
        }

        public void setOrderTurnback(OrderTurnback orderTurnback) {
            this.orderTurnback = orderTurnback;
        }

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

        public String getMerchantName() {
            return merchantName;
        }

        public void setMerchantName(String merchantName) {
            this.merchantName = merchantName;
        }

        public int getMerchantUserID() {
            return merchantUserID;
        }

        public void setMerchantUserID(int merchantUserID) {
            this.merchantUserID = merchantUserID;
        }

        public String getMerchantUserName() {
            return merchantUserName;
        }

        public void setMerchantUserName(String merchantUserName) {
            this.merchantUserName = merchantUserName;
        }

        public String getNow() {
            return now;
        }

        public void setNow(String now) {
            this.now = now;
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

        public String getUserPassportName() {
            return userPassportName;
        }

        public void setUserPassportName(String userPassportName) {
            this.userPassportName = userPassportName;
        }

        /**
         * Returns the stored list itself; elements come back typed only as Object.
         */
        public List<?> getOrderLogistics() {
            return orderLogistics;
        }

        /**
         * Keeps the caller's list by reference, so later changes to that list show up here.
         */
        public void setOrderLogistics(List<?> orderLogistics) {
            this.orderLogistics = orderLogistics;
        }

        /**
         * Returns the live list, so adding, removing or sorting through the result changes what
         * every other reader of this bean sees.
         */
        public ArrayList<OrderProductListBean> getOrderProductList() {
            return orderProductList;
        }

        /**
         * Stores the given list by reference, without copying, so later edits the caller makes to
         * it appear here as well.
         */
        public void setOrderProductList(ArrayList<OrderProductListBean> orderProductList) {
            this.orderProductList = orderProductList;
        }

        /**
         * Returns the live list; a null result means it was never set, which differs from an empty
         * list.
         */
        public List<RefundTypeListBean> getRefundTypeList() {
            return refundTypeList;
        }

        public void setRefundTypeList(List<RefundTypeListBean> refundTypeList) {
            this.refundTypeList = refundTypeList;
        }

        /**
         * Declares no fields or methods, so an instance carries nothing but its hidden link to the
         * enclosing DataBean.
         */
        public class LogisticInfoVoBean {
        }

        /**
         * The order record itself: address and contact data, delivery and express data, payment
         * data, amounts and status codes. Its money fields mix int and double, so arithmetic
         * across them widens to double, and the int status codes carry no meaning inside this
         * class.
         */
        public class OrderBean {
            private String addTime;
            private String address;
            private int areaCategoryID;
            private int autoID;
            /**
             * Int status codes like this one have no named constants or range checks here; any
             * value set is stored and returned unchanged, and an unset one reads 0.
             */
            private int balanceStatus;
            /**
             * Primitive boolean flags read false until set, the same as an explicit false.
             */
            private boolean beValidAppeal;
            /**
             * Time values in this class are plain strings with no parsing or validation, so
             * ordering two of them needs both parsed with one format first.
             */
            private String confirmReceiveDeadline;
            private String confirmReceiveTime;
            private int confirmReceiveType;
            private int deliverTimeType;
            /**
             * Holds whole numbers only, while orderPrice and totalMoney are double; an expression
             * that adds them widens to double, for example deliveryMoney 10 plus orderPrice 99.5
             * gives 109.5.
             */
            private int deliveryMoney;
            private int deliveryStatus;
            private String deliveryTime;
            private int deliveryType;
            /**
             * Express company, number and URL are separate strings set independently, so any one
             * can be null while the others hold values.
             */
            private String expressCompany;
            private int expressInfoStatus;
            private String expressNumber;
            private String expressURL;
            private int isCommend;
            private int isConfirmNotTurnBackProduct;
            private int isNeedInvoice;
            private int level;
            private int merchantIsAgreeAppeal;
            private String mobile;
            /**
             * Double amounts store binary fractions, so values such as 0.1 are not exact and 0.1 +
             * 0.2 evaluates to 0.30000000000000004; totals shown to users should be rounded or
             * formatted, and equality tests on sums can fail.
             */
            private double needBonusMoney;
            private double needEMoney;
            private boolean orderCanTurnBack;
            private String orderFinishTime;
            /**
             * Kept as a String, so any leading zeros or letters survive exactly as given; compare
             * two order numbers with equals, not ==.
             */
            private String orderNumber;
            private double orderPrice;
            private int orderStatus;
            private int passportID;
            private String passportName;
            private int payStatus;
            private String payTime;
            private int payType;
            private String payTypeNameInfo;
            /**
             * An int here but a double in OrderProductListBean, while valueAddTaxMoney is the
             * reverse; copying between the two classes needs an explicit cast one way, and (int)
             * 12.7 truncates to 12.
             */
            private int plainTaxMoney;
            private String postcode;
            private String realname;
            private int shipmentsAppealState;
            private boolean timeoutNotShipments;
            /**
             * A double like orderPrice, with the same rounding behaviour; nothing here checks that
             * it equals any sum of the other amounts.
             */
            private double totalMoney;
            private int totalPV;
            /**
             * Independent of DataBean's turnBackStatus; both are stored as given and may disagree.
             */
            private int turnBackStatus;
            private int userIsAppealClose;
            private double valueAddTaxMoney;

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

            public String getConfirmReceiveDeadline() {
                return confirmReceiveDeadline;
            }

            public void setConfirmReceiveDeadline(String confirmReceiveDeadline) {
                this.confirmReceiveDeadline = confirmReceiveDeadline;
            }

            public String getConfirmReceiveTime() {
                return confirmReceiveTime;
            }

            public void setConfirmReceiveTime(String confirmReceiveTime) {
                this.confirmReceiveTime = confirmReceiveTime;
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

            public String getDeliveryTime() {
                return deliveryTime;
            }

            public void setDeliveryTime(String deliveryTime) {
                this.deliveryTime = deliveryTime;
            }

            public int getDeliveryType() {
                return deliveryType;
            }

            public void setDeliveryType(int deliveryType) {
                this.deliveryType = deliveryType;
            }

            public String getExpressCompany() {
                return expressCompany;
            }

            public void setExpressCompany(String expressCompany) {
                this.expressCompany = expressCompany;
            }

            public int getExpressInfoStatus() {
                return expressInfoStatus;
            }

            public void setExpressInfoStatus(int expressInfoStatus) {
                this.expressInfoStatus = expressInfoStatus;
            }

            public String getExpressNumber() {
                return expressNumber;
            }

            public void setExpressNumber(String expressNumber) {
                this.expressNumber = expressNumber;
            }

            public String getExpressURL() {
                return expressURL;
            }

            public void setExpressURL(String expressURL) {
                this.expressURL = expressURL;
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

            public double getNeedBonusMoney() {
                return needBonusMoney;
            }

            public void setNeedBonusMoney(double needBonusMoney) {
                this.needBonusMoney = needBonusMoney;
            }

            public double getNeedEMoney() {
                return needEMoney;
            }

            public void setNeedEMoney(double needEMoney) {
                this.needEMoney = needEMoney;
            }

            public boolean isOrderCanTurnBack() {
                return orderCanTurnBack;
            }

            public void setOrderCanTurnBack(boolean orderCanTurnBack) {
                this.orderCanTurnBack = orderCanTurnBack;
            }

            public String getOrderFinishTime() {
                return orderFinishTime;
            }

            public void setOrderFinishTime(String orderFinishTime) {
                this.orderFinishTime = orderFinishTime;
            }

            public String getOrderNumber() {
                return orderNumber;
            }

            public void setOrderNumber(String orderNumber) {
                this.orderNumber = orderNumber;
            }

            public double getOrderPrice() {
                return orderPrice;
            }

            public void setOrderPrice(double orderPrice) {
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

            public String getPayTypeNameInfo() {
                return payTypeNameInfo;
            }

            public void setPayTypeNameInfo(String payTypeNameInfo) {
                this.payTypeNameInfo = payTypeNameInfo;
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

            public double getTotalMoney() {
                return totalMoney;
            }

            public void setTotalMoney(double totalMoney) {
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

            public double getValueAddTaxMoney() {
                return valueAddTaxMoney;
            }

            public void setValueAddTaxMoney(double valueAddTaxMoney) {
                this.valueAddTaxMoney = valueAddTaxMoney;
            }
        }

        /**
         * One product line of the order, with price and tax amounts, attribute group data and
         * identifiers; orderID and productID are plain ints, and nothing here checks that they
         * match the enclosing order.
         */
        public class OrderProductListBean implements Serializable {
            private String addTime;
            /**
             * An int; if a line total is computed as amount times price, the int widens to double,
             * for example 2 times 10.5 gives 21.0.
             */
            private int amount;
            /**
             * Both ID groups are single strings with no splitting here, so their separator and
             * order are whatever the filler used, and code that needs the parts must split them
             * itself.
             */
            private String attrGroupIDs;
            private String attrGroupItemIDs;
            private int autoID;
            private String brandName;
            private String categoryName;
            private int inventoryTotal;
            private int isComment;
            private int level;
            private int merchantPassportID;
            private String model;
            private int orderID;
            /**
             * Under the JavaBeans naming rule the getPV/setPV pair names a property "PV", since
             * two leading capitals are kept, while the field is "pV"; tools that map by field and
             * tools that map by accessor therefore see different keys, and renaming either side
             * changes which key they use.
             */
            private int pV;
            private String pictureSmall;
            /**
             * A double here though OrderBean holds the same-named amount as an int;
             * valueAddTaxMoney below is the reverse.
             */
            private double plainTaxMoney;
            private double price;
            private int priceGroupID;
            private String productAttr;
            private int productID;
            private String productName;
            private String unit;
            /**
             * An int here but a double in OrderBean, so a fractional value held there is lost by
             * an int cast when copied into this field.
             */
            private int valueAddTaxMoney;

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

            public String getModel() {
                return model;
            }

            public void setModel(String model) {
                this.model = model;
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

            public double getPlainTaxMoney() {
                return plainTaxMoney;
            }

            public void setPlainTaxMoney(double plainTaxMoney) {
                this.plainTaxMoney = plainTaxMoney;
            }

            public double getPrice() {
                return price;
            }

            public void setPrice(double price) {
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
        }

        /**
         * One refund option entry; its int type codes and prompt text are stored as given and
         * nothing here interprets them.
         */
        public class RefundTypeListBean {
            private String addTime;
            private int autoID;
            /**
             * Plain int with no link to any other entry enforced here; grouping entries by it is
             * left to calling code.
             */
            private int parentType;
            private String promptComment;
            private int promptType;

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

            public int getParentType() {
                return parentType;
            }

            public void setParentType(int parentType) {
                this.parentType = parentType;
            }

            public String getPromptComment() {
                return promptComment;
            }

            public void setPromptComment(String promptComment) {
                this.promptComment = promptComment;
            }

            public int getPromptType() {
                return promptType;
            }

            public void setPromptType(int promptType) {
                this.promptType = promptType;
            }
        }

        /**
         * The return record for the order: who applied and who handled it, check status, step,
         * reason, refund and type codes, timestamps as strings, and up to three image strings.
         */
        public class OrderTurnback {
            private String addTime;
            private int applyCheckStatus;
            private String applyTime;
            private int autoID;
            private int classID;
            private int merchantPassportID;
            private String merchantPassportName;
            private int operatePassportID;
            private String operateTime;
            private int orderID;
            private String orderNumber;
            private int passportID;
            private String passportName;
            private String reason;
            /**
             * A plain int; nothing here ties it to an entry in refundTypeList, so any match must
             * be checked by calling code.
             */
            private int refundID;
            private int reimburseType;
            /**
             * A plain int with no ordering enforced, so setStep accepts any value, including
             * moving backwards.
             */
            private int step;
            private int turnBackType;
            private String updateTime;
            /**
             * Three separate fields rather than a list, so code showing them must check each one
             * for null or empty in turn, and supporting more images means adding new fields and
             * accessor pairs.
             */
            private String refundImg1;  //退货照片字段
            private String refundImg2;  //退货照片字段
            private String refundImg3;  //退货照片字段

            /**
             * Image accessors sit before the others, but declaration order has no effect on
             * behaviour.
             */
            public String getRefundImg1() {
                return refundImg1;
            }

            public void setRefundImg1(String refundImg1) {
                this.refundImg1 = refundImg1;
            }

            public String getRefundImg2() {
                return refundImg2;
            }

            public void setRefundImg2(String refundImg2) {
                this.refundImg2 = refundImg2;
            }

            public String getRefundImg3() {
                return refundImg3;
            }

            public void setRefundImg3(String refundImg3) {
                this.refundImg3 = refundImg3;
            }

            public String getAddTime() {
                return addTime;
            }

            public void setAddTime(String addTime) {
                this.addTime = addTime;
            }

            public int getApplyCheckStatus() {
                return applyCheckStatus;
            }

            public void setApplyCheckStatus(int applyCheckStatus) {
                this.applyCheckStatus = applyCheckStatus;
            }

            public String getApplyTime() {
                return applyTime;
            }

            public void setApplyTime(String applyTime) {
                this.applyTime = applyTime;
            }

            public int getAutoID() {
                return autoID;
            }

            public void setAutoID(int autoID) {
                this.autoID = autoID;
            }

            public int getClassID() {
                return classID;
            }

            public void setClassID(int classID) {
                this.classID = classID;
            }

            public int getMerchantPassportID() {
                return merchantPassportID;
            }

            public void setMerchantPassportID(int merchantPassportID) {
                this.merchantPassportID = merchantPassportID;
            }

            public String getMerchantPassportName() {
                return merchantPassportName;
            }

            public void setMerchantPassportName(String merchantPassportName) {
                this.merchantPassportName = merchantPassportName;
            }

            public int getOperatePassportID() {
                return operatePassportID;
            }

            public void setOperatePassportID(int operatePassportID) {
                this.operatePassportID = operatePassportID;
            }

            public String getOperateTime() {
                return operateTime;
            }

            public void setOperateTime(String operateTime) {
                this.operateTime = operateTime;
            }

            public int getOrderID() {
                return orderID;
            }

            public void setOrderID(int orderID) {
                this.orderID = orderID;
            }

            public String getOrderNumber() {
                return orderNumber;
            }

            public void setOrderNumber(String orderNumber) {
                this.orderNumber = orderNumber;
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

            public String getReason() {
                return reason;
            }

            public void setReason(String reason) {
                this.reason = reason;
            }

            /**
             * Returns 0 when the value was never set, the same as an explicit 0.
             */
            public int getRefundID() {
                return refundID;
            }

            public void setRefundID(int refundID) {
                this.refundID = refundID;
            }

            public int getReimburseType() {
                return reimburseType;
            }

            public void setReimburseType(int reimburseType) {
                this.reimburseType = reimburseType;
            }

            /**
             * Returns the stored step unchanged; no transition rules are applied here.
             */
            public int getStep() {
                return step;
            }

            public void setStep(int step) {
                this.step = step;
            }

            public int getTurnBackType() {
                return turnBackType;
            }

            public void setTurnBackType(int turnBackType) {
                this.turnBackType = turnBackType;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }
        }
    }
}
