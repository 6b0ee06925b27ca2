/*
 * Models one page of followed products as data → queryResultVo → list, read by chaining
 * getData().getQueryResultVo().getList(). Any link in that chain is null if the answer lacks it,
 * so check each step. Only isChecked can be changed from outside; every other field has just a
 * getter, so it can only be filled by reflection-based parsing of the answer.
 */
package com.lanlenex.cnamecard.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.mf.bean.BaseResponse;

import java.util.List;

/**
 * Answer of the followed-products list (GOODS_FOUS): one page of products the user follows.
 */
public class GoodsFousBean extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private QueryResultVoBean queryResultVo;

        public QueryResultVoBean getQueryResultVo() {
            return queryResultVo;
        }

        public static class QueryResultVoBean {
            private List<ListBean> list;

            public List<ListBean> getList() {
                return list;
            }

            /**
             * One followed product; every row is of item type 0. isChecked is set on the device only.
             */
            public static class ListBean implements MultiItemEntity {
                /**
                 * autoID and itemID are two separate ints kept side by side, so a caller must pass
                 * on the one its request expects.
                 */
                private int autoID;
                private int itemID;
                private String itemName;
                private String itemPicURL;
                /**
                 * price is a double, so a value such as 19.9 is held as a binary fraction; format
                 * it before showing rather than printing it raw.
                 */
                private double price;
                private int salesVolume;
                private boolean isChecked;

                public int getAutoID() {
                    return autoID;
                }

                public int getItemID() {
                    return itemID;
                }

                public String getItemName() {
                    return itemName;
                }

                public String getItemPicURL() {
                    return itemPicURL;
                }

                public double getPrice() {
                    return price;
                }

                public int getSalesVolume() {
                    return salesVolume;
                }

                /**
                 * isChecked is false on every newly built row, so a selection lasts only as long
                 * as the same ListBean object is kept.
                 */
                public boolean isChecked() {
                    return isChecked;
                }

                public void setChecked(boolean checked) {
                    isChecked = checked;
                }

                /**
                 * A constant type gives every followed-product row the same layout in a multi-type
                 * adapter.
                 */
                @Override
                public int getItemType() {
                    return 0;
                }
            }
        }
    }
}
