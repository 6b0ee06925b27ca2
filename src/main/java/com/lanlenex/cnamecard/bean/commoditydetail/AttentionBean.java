package com.lanlenex.cnamecard.bean.commoditydetail;

import com.mf.bean.BaseResponse;

/**
 * Answer of a shop follow query or change: isFocus is 1 while the user follows the shop.
 */
public class AttentionBean extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int isFocus;

        public int getIsFocus() {
            return isFocus;
        }
    }
}
