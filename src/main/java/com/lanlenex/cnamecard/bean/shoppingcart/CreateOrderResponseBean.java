/*
 * Holds the data of an order-creation reply, a jump state, an order ID string and a pay ID, stored
 * as given with no checks.
 */
package com.lanlenex.cnamecard.bean.shoppingcart;

import com.mf.bean.BaseResponse;

/**
 * 创建订单
 */
public class CreateOrderResponseBean extends BaseResponse{

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested class; its ints read 0 and orderIDs null when never set.
     */
    public static class DataBean {

        private int jumpState;
        private String orderIDs;
        private int payID;

        public int getJumpState() {
            return jumpState;
        }

        public void setJumpState(int jumpState) {
            this.jumpState = jumpState;
        }

        public String getOrderIDs() {
            return orderIDs;
        }

        public void setOrderIDs(String orderIDs) {
            this.orderIDs = orderIDs;
        }

        public int getPayID() {
            return payID;
        }

        public void setPayID(int payID) {
            this.payID = payID;
        }
    }
}
