package com.lanlenex.cnamecard.bean.commoditydetail;

import com.mf.bean.BaseResponse;

/**
 * Answer of getCollection: whether the product is now in the user's favourites.
 */
public class CollectionBean extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private boolean isFav;

        public boolean isIsFav() {
            return isFav;
        }
    }
}
