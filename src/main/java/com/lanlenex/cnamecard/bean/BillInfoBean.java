/*
 * Response bean whose data object holds two lists of the same KeyTextBean shape, so one picker can
 * show either list: each entry pairs an int key with its text, and both lists are null until set.
 */
package com.lanlenex.cnamecard.bean;

import com.mf.bean.BaseResponse;
import java.util.List;

/**
 * Bill filters: the transfer item types and the money types, each a key and its text.
 */
public class BillInfoBean extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<KeyTextBean> typeList;
        private List<KeyTextBean> moneyList;

        public List<KeyTextBean> getTypeList() {
            return typeList;
        }

        public void setTypeList(List<KeyTextBean> typeList) {
            this.typeList = typeList;
        }

        public List<KeyTextBean> getMoneyList() {
            return moneyList;
        }

        public void setMoneyList(List<KeyTextBean> moneyList) {
            this.moneyList = moneyList;
        }

        public static class KeyTextBean {
            /**
             * key is the int code of an entry and text its label; an entry whose key was never set
             * reads 0, the same as an entry whose key really is 0.
             */
            private int key;
            private String text;

            public int getKey() {
                return key;
            }

            public void setKey(int key) {
                this.key = key;
            }

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }
        }
    }
}
