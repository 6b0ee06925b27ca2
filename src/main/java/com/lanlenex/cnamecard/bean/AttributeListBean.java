package com.lanlenex.cnamecard.bean;

import com.mf.bean.BaseResponse;

import java.util.List;

/**
 * 属性组合 (ATTRIBUTE_COMBINATION): one row per combination of the chosen attribute items, with
 * its stock and picture; the rows go back to the server as ProductGroupItemList.
 */
public class AttributeListBean extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String attrGroupIDs;
        private String attrGroupItemIDs;
        private List<ListBean> list;

        public String getAttrGroupIDs() {
            return attrGroupIDs;
        }

        public String getAttrGroupItemIDs() {
            return attrGroupItemIDs;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            /**
             * The ids of the attribute items this row combines; the server matches the row by them.
             */
            private String attrItemIDs;
            private String attrItemNames;
            private int inventory;
            /**
             * The server path, or a local path not yet uploaded.
             */
            private String goodsImg;
            /**
             * The full address of a picture already on the server; empty for a local one.
             */
            private String goodsImgHttpUrl;

            public String getAttrItemNames() {
                return attrItemNames;
            }

            public int getInventory() {
                return inventory;
            }

            public void setInventory(int inventory) {
                this.inventory = inventory;
            }

            public String getGoodsImg() {
                return goodsImg;
            }

            public void setGoodsImg(String goodsImg) {
                this.goodsImg = goodsImg;
            }

            public String getGoodsImgHttpUrl() {
                return goodsImgHttpUrl;
            }

            public void setGoodsImgHttpUrl(String goodsImgHttpUrl) {
                this.goodsImgHttpUrl = goodsImgHttpUrl;
            }
        }
    }
}
