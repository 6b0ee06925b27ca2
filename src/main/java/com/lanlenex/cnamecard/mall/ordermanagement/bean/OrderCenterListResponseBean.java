/*
 * Models the reply to an order-list request as a tree of plain getter/setter beans. The top-level
 * response carries one DataBean, which holds per-category order counts in OrderCountVoBean and one
 * page of results in QueryResultMiniVoBean. That page's list holds ListBean orders, and each order
 * has its own list of OrderProductMiniVoListBean product lines. The only logic is haveMoreItem,
 * which compares the total row count with the rows the pages up to the current one can hold. Every
 * nested type is a non-static inner class, so each instance is bound to an instance of the class
 * around it, and no method copies, validates or cross-checks a value.
 */
package com.lanlenex.cnamecard.mall.ordermanagement.bean;

import com.mf.bean.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Adds a single data payload on top of whatever BaseResponse carries. The payload stays null until
 * setData is called, so a caller reading getData must be ready for null.
 */
public class OrderCenterListResponseBean extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Replaces the whole payload reference; nothing is merged with a previously set value.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Groups the two halves of the payload: the category counts and the paged list. Because it is
     * a non-static inner class, creating one needs an enclosing response instance, as in
     * response.new DataBean(). Both fields are null until set.
     */
    public class DataBean {

        private OrderCountVoBean orderCountVo;
        private QueryResultMiniVoBean queryResultMiniVo;

        public OrderCountVoBean getOrderCountVo() {
            return orderCountVo;
        }

        public void setOrderCountVo(OrderCountVoBean orderCountVo) {
            this.orderCountVo = orderCountVo;
        }

        public QueryResultMiniVoBean getQueryResultMiniVo() {
            return queryResultMiniVo;
        }

        public void setQueryResultMiniVo(QueryResultMiniVoBean queryResultMiniVo) {
            this.queryResultMiniVo = queryResultMiniVo;
        }

        /**
         * Holds one count per order category as independent ints. Nothing ties allOrders to the
         * sum of the others, and each starts at 0, so an unset count reads the same as a true
         * zero.
         */
        public class OrderCountVoBean {

            private int allOrders;
            private int backProduct;
            private int waitPay;
            private int waitReceipt;
            private int waitShip;
            /**
             * The field and its accessor pair getWitComment and setWitComment share this spelling,
             * so a rename has to change all three together to keep the property name consistent.
             */
            private int witComment;

            public int getAllOrders() {
                return allOrders;
            }

            public void setAllOrders(int allOrders) {
                this.allOrders = allOrders;
            }

            public int getBackProduct() {
                return backProduct;
            }

            public void setBackProduct(int backProduct) {
                this.backProduct = backProduct;
            }

            public int getWaitPay() {
                return waitPay;
            }

            public void setWaitPay(int waitPay) {
                this.waitPay = waitPay;
            }

            public int getWaitReceipt() {
                return waitReceipt;
            }

            public void setWaitReceipt(int waitReceipt) {
                this.waitReceipt = waitReceipt;
            }

            public int getWaitShip() {
                return waitShip;
            }

            public void setWaitShip(int waitShip) {
                this.waitShip = waitShip;
            }

            public int getWitComment() {
                return witComment;
            }

            public void setWitComment(int witComment) {
                this.witComment = witComment;
            }
        }

        /**
         * Describes one page of a query: paging numbers, two identifier fields and the rows
         * themselves in list. Values are stored exactly as set. pagesTotal is never derived from
         * rowsTotal and rowsPerPage, so the counts can disagree if they are set inconsistently.
         */
        public class QueryResultMiniVoBean {

            private int merchantPassportID;
            /**
             * haveMoreItem multiplies this by rowsPerPage to get the rows covered so far, which
             * treats page numbers as starting at 1. For example, page 1 with 10 rows per page
             * covers rows 1 to 10.
             */
            private int pageNum;
            private int pagesTotal;
            /**
             * Separate from the passportID held in each ListBean; no code copies one into the
             * other.
             */
            private int passportID;
            private int rowsPerPage;
            /**
             * Total rows across all pages, and the only value haveMoreItem compares against the
             * product of page size and page number.
             */
            private int rowsTotal;


            public int getMerchantPassportID() {
                return merchantPassportID;
            }

            public void setMerchantPassportID(int merchantPassportID) {
                this.merchantPassportID = merchantPassportID;
            }

            public int getPageNum() {
                return pageNum;
            }

            public void setPageNum(int pageNum) {
                this.pageNum = pageNum;
            }

            public int getPagesTotal() {
                return pagesTotal;
            }

            public void setPagesTotal(int pagesTotal) {
                this.pagesTotal = pagesTotal;
            }

            public int getPassportID() {
                return passportID;
            }

            public void setPassportID(int passportID) {
                this.passportID = passportID;
            }

            public int getRowsPerPage() {
                return rowsPerPage;
            }

            public void setRowsPerPage(int rowsPerPage) {
                this.rowsPerPage = rowsPerPage;
            }

            public int getRowsTotal() {
                return rowsTotal;
            }

            /**
             * 是否还有下一页
             */
            public boolean haveMoreItem() {
                // Multiplies page size by page number in int arithmetic to get how many rows the
                // pages up to this one can hold, and reports more only when the total exceeds
                // that. With rowsTotal 25 and rowsPerPage 10, pageNum 2 gives 25 > 20, which is
                // true, and pageNum 3 gives 25 > 30, which is false. If rowsPerPage or pageNum is
                // still the default 0, the product is 0 and any positive rowsTotal gives true.
                // With rowsTotal 0 the result is false for any non-negative product.
                return rowsTotal > rowsPerPage * pageNum;
            }

            public void setRowsTotal(int rowsTotal) {
                this.rowsTotal = rowsTotal;
            }

            /**
             * Declared after the methods, which makes no difference in Java. It stays null until
             * set, so an unset page and an empty one differ only as null versus an empty list.
             */
            private List<ListBean> list;

            /**
             * Returns the stored list itself rather than a copy, so changes a caller makes to it
             * are seen through this bean.
             */
            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            /**
             * One order row, marked Serializable. Like the other nested types, it is a non-static
             * inner class bound to the QueryResultMiniVoBean instance that created it.
             */
            public class ListBean implements Serializable {

                private String address;
                private int addressID;
                private boolean beValidAppeal;
                /**
                 * Money values are held as double and passed through unchanged. No code adds
                 * deliveryMoney and orderPrice or compares their sum with totalMoney.
                 */
                private double deliveryMoney;
                /**
                 * Each status code and its text are stored separately. Nothing keeps
                 * deliveryStatusLabel in step with deliveryStatus, and the same holds for
                 * orderState with orderStateKey and for turnBackStatusText with turnBackStatus.
                 */
                private int deliveryStatus;
                private String deliveryStatusLabel;
                private int deliveryType;
                /**
                 * Int flags such as this one accept any value, since no setter checks for 0 or 1.
                 * An unset flag reads as 0, exactly like one explicitly set to 0.
                 */
                private int isComment;
                private int isConfirmNotTurnBackProduct;
                private int isExceedTime;
                private int isRemindPay;
                /**
                 * Distinct from the level field on each product line; neither is derived from the
                 * other.
                 */
                private int level;
                private int merchantID;
                private int merchantIsAgreeAppeal;
                private int merchantIsAppealClose;
                private String merchantName;
                private String mobile;
                /**
                 * Boolean flags default to false, so an order whose flag was never set looks the
                 * same as one where it was set to false.
                 */
                private boolean orderCanTurnBack;
                private int orderID;
                private String orderNumber;
                private double orderPrice;
                private String orderState;
                private int orderStateKey;
                private int passportID;
                private int payStatus;
                private int productAmount;
                private String realname;
                private int shipmentsAppealState;
                private boolean timeoutNotShipments;
                private double totalMoney;
                private int totalPV;
                private int turnBackStatus;
                private String turnBackTypeText;
                private int userIsAgreeAppeal;
                private int userIsAppealClose;
                private String payTypeNameInfo;//支付方式名称
                private String turnBackStatusText;//退货状态名称
                /**
                 * The product lines of this order. The list is null until set, and
                 * getOrderProductMiniVoList hands back this same list rather than a copy.
                 */
                private List<OrderProductMiniVoListBean> orderProductMiniVoList;

                public String getAddress() {
                    return address;
                }

                public void setAddress(String address) {
                    this.address = address;
                }

                public int getAddressID() {
                    return addressID;
                }

                public void setAddressID(int addressID) {
                    this.addressID = addressID;
                }

                public boolean isBeValidAppeal() {
                    return beValidAppeal;
                }

                public void setBeValidAppeal(boolean beValidAppeal) {
                    this.beValidAppeal = beValidAppeal;
                }

                public double getDeliveryMoney() {
                    return deliveryMoney;
                }

                public void setDeliveryMoney(double deliveryMoney) {
                    this.deliveryMoney = deliveryMoney;
                }

                public int getDeliveryStatus() {
                    return deliveryStatus;
                }

                public void setDeliveryStatus(int deliveryStatus) {
                    this.deliveryStatus = deliveryStatus;
                }

                public String getDeliveryStatusLabel() {
                    return deliveryStatusLabel;
                }

                public void setDeliveryStatusLabel(String deliveryStatusLabel) {
                    this.deliveryStatusLabel = deliveryStatusLabel;
                }

                public int getDeliveryType() {
                    return deliveryType;
                }

                public void setDeliveryType(int deliveryType) {
                    this.deliveryType = deliveryType;
                }

                public int getIsComment() {
                    return isComment;
                }

                public void setIsComment(int isComment) {
                    this.isComment = isComment;
                }

                public int getIsConfirmNotTurnBackProduct() {
                    return isConfirmNotTurnBackProduct;
                }

                public void setIsConfirmNotTurnBackProduct(int isConfirmNotTurnBackProduct) {
                    this.isConfirmNotTurnBackProduct = isConfirmNotTurnBackProduct;
                }

                public int getIsExceedTime() {
                    return isExceedTime;
                }

                public void setIsExceedTime(int isExceedTime) {
                    this.isExceedTime = isExceedTime;
                }

                public int getIsRemindPay() {
                    return isRemindPay;
                }

                public void setIsRemindPay(int isRemindPay) {
                    this.isRemindPay = isRemindPay;
                }

                public int getLevel() {
                    return level;
                }

                public void setLevel(int level) {
                    this.level = level;
                }

                public int getMerchantID() {
                    return merchantID;
                }

                public void setMerchantID(int merchantID) {
                    this.merchantID = merchantID;
                }

                public int getMerchantIsAgreeAppeal() {
                    return merchantIsAgreeAppeal;
                }

                public void setMerchantIsAgreeAppeal(int merchantIsAgreeAppeal) {
                    this.merchantIsAgreeAppeal = merchantIsAgreeAppeal;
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

                public String getMobile() {
                    return mobile;
                }

                public void setMobile(String mobile) {
                    this.mobile = mobile;
                }

                public boolean isOrderCanTurnBack() {
                    return orderCanTurnBack;
                }

                public void setOrderCanTurnBack(boolean orderCanTurnBack) {
                    this.orderCanTurnBack = orderCanTurnBack;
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

                public double getOrderPrice() {
                    return orderPrice;
                }

                public void setOrderPrice(double orderPrice) {
                    this.orderPrice = orderPrice;
                }

                public String getOrderState() {
                    return orderState;
                }

                public void setOrderState(String orderState) {
                    this.orderState = orderState;
                }

                public int getOrderStateKey() {
                    return orderStateKey;
                }

                public void setOrderStateKey(int orderStateKey) {
                    this.orderStateKey = orderStateKey;
                }

                public int getPassportID() {
                    return passportID;
                }

                public void setPassportID(int passportID) {
                    this.passportID = passportID;
                }

                public int getPayStatus() {
                    return payStatus;
                }

                public void setPayStatus(int payStatus) {
                    this.payStatus = payStatus;
                }

                public int getProductAmount() {
                    return productAmount;
                }

                public void setProductAmount(int productAmount) {
                    this.productAmount = productAmount;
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

                public int getUserIsAppealClose() {
                    return userIsAppealClose;
                }

                public void setUserIsAppealClose(int userIsAppealClose) {
                    this.userIsAppealClose = userIsAppealClose;
                }

                public String getPayTypeNameInfo() {
                    return payTypeNameInfo;
                }

                public void setPayTypeNameInfo(String payTypeNameInfo) {
                    this.payTypeNameInfo = payTypeNameInfo;
                }

                public String getTurnBackStatusText() {
                    return turnBackStatusText;
                }

                public void setTurnBackStatusText(String turnBackStatusText) {
                    this.turnBackStatusText = turnBackStatusText;
                }

                public List<OrderProductMiniVoListBean> getOrderProductMiniVoList() {
                    return orderProductMiniVoList;
                }

                public void setOrderProductMiniVoList(List<OrderProductMiniVoListBean> orderProductMiniVoList) {
                    this.orderProductMiniVoList = orderProductMiniVoList;
                }

                /**
                 * One product line inside an order, bound as an inner class to the ListBean that
                 * holds it. Price is a double and amount an int, and no method multiplies them, so
                 * any line total must be worked out by the caller.
                 */
                public class OrderProductMiniVoListBean implements Serializable{

                    private int amount;
                    private int level;
                    private int merchantID;
                    /**
                     * The field is named pV, but the accessors are getPV and setPV. Under
                     * JavaBeans naming, those accessors define a property named PV, so mapping by
                     * field name and mapping by accessor name see different property names.
                     */
                    private int pV;
                    private double price;
                    private String productAttr;
                    private int productID;
                    private String productName;
                    private String productPic;
                    private String unit;
                    /**
                     * Held as an int, unlike price, so it carries no fractional part.
                     */
                    private int userProfitTotal;

                    public int getAmount() {
                        return amount;
                    }

                    public void setAmount(int amount) {
                        this.amount = amount;
                    }

                    public int getLevel() {
                        return level;
                    }

                    public void setLevel(int level) {
                        this.level = level;
                    }

                    public int getMerchantID() {
                        return merchantID;
                    }

                    public void setMerchantID(int merchantID) {
                        this.merchantID = merchantID;
                    }

                    public int getPV() {
                        return pV;
                    }

                    public void setPV(int pV) {
                        this.pV = pV;
                    }

                    public double getPrice() {
                        return price;
                    }

                    public void setPrice(double price) {
                        this.price = price;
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

                    public String getProductPic() {
                        return productPic;
                    }

                    public void setProductPic(String productPic) {
                        this.productPic = productPic;
                    }

                    public String getUnit() {
                        return unit;
                    }

                    public void setUnit(String unit) {
                        this.unit = unit;
                    }

                    public int getUserProfitTotal() {
                        return userProfitTotal;
                    }

                    public void setUserProfitTotal(int userProfitTotal) {
                        this.userProfitTotal = userProfitTotal;
                    }
                }
            }
        }
    }
}
