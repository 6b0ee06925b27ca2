package com.mf.protocol.store;

import com.mf.bean.BaseResponse;

/**
 * Single sign-on step: the next sub-project's auth URL and its index.
 */
public class StoreAddressNode extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String gotoAuthURL;
        private int nextIndexNum;

        public String getGotoAuthURL() {
            return gotoAuthURL;
        }

        public int getNextIndexNum() {
            return nextIndexNum;
        }
    }
}
