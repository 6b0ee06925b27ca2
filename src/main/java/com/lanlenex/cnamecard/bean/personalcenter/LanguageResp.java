/*
 * Wraps the list of languages under data.lang_moList. Unlike the other responses shown, it extends
 * BaseResponseBean rather than BaseResponse.
 */
package com.lanlenex.cnamecard.bean.personalcenter;

import com.lanlenex.cnamecard.bean.BaseResponseBean;

import java.util.List;

/**
 * Answer of userApi?cmd=getLangList: the languages the app offers.
 */
public class LanguageResp extends BaseResponseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<LangMoListBean> lang_moList;

        public List<LangMoListBean> getLang_moList() {
            return lang_moList;
        }

        /**
         * text: the language's name; value: its code, as stored under "language".
         */
        public static class LangMoListBean {
            private String text;
            private int value;
            /**
             * select is the only mutable field, through setSelect, so a list can mark one row as
             * chosen. It is false for every parsed row unless the response sets it.
             */
            private boolean select;

            public String getText() {
                return text;
            }

            public int getValue() {
                return value;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }
    }
}
