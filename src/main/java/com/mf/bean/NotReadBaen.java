package com.mf.bean;

/**
 * Unread counts of the message tabs: system messages and card exchange requests.
 */
public class NotReadBaen extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int systemNotReadNum;
        private int swapNotReadNum;

        public int getSystemNotReadNum() {
            return systemNotReadNum;
        }

        public int getSwapNotReadNum() {
            return swapNotReadNum;
        }
    }
}
