/*
 * Carries one page of followed shops at data.queryResultVo.list. Each row implements
 * MultiItemEntity, so a BaseRecyclerViewAdapterHelper multi-type adapter can ask the row for its
 * layout type. Rows hold the shop's id, name and header picture, plus a checked flag that callers
 * change through setChecked.
 */
package com.lanlenex.cnamecard.bean.shop;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.mf.bean.BaseResponse;

import java.util.List;

/**
 * Answer of the followed-shops list (MERCHANT_FOLLOW): one page of shops the user follows.
 */
public class ShopAttenionBean extends BaseResponse {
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
             * One followed shop; every row is of item type 0. isChecked is set on the device only.
             */
            public static class ListBean implements MultiItemEntity {
                private int merchantID;
                private String merchantName;
                private String headerPictureUrl;
                private int merchantTotal;
                private boolean isChecked;

                public int getMerchantID() {
                    return merchantID;
                }

                public String getMerchantName() {
                    return merchantName;
                }

                public String getHeaderPictureUrl() {
                    return headerPictureUrl;
                }

                public int getMerchantTotal() {
                    return merchantTotal;
                }

                public boolean isChecked() {
                    return isChecked;
                }

                public void setChecked(boolean checked) {
                    isChecked = checked;
                }

                @Override
                public int getItemType() {
                    // Returns the constant 0 for every row, so an adapter that maps types to
                    // layouts needs a layout registered for type 0 to show these rows.
                    return 0;
                }
            }
        }
    }
}
