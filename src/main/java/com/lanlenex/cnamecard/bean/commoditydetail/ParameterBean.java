/*
 * Holds a response whose data carries three HTML strings for one product page. The outer getter
 * and the three inner getters only read back what was set, and each returns null if its field was
 * never filled.
 */
package com.lanlenex.cnamecard.bean.commoditydetail;

import com.mf.bean.BaseResponse;

/**
 * Answer of getParameter: a product's description, parameters and after-sale terms, each HTML.
 */
public class ParameterBean extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String content;
        private String groupContent;
        private String afterMarketContent;

        public String getContent() {
            return content;
        }

        public String getGroupContent() {
            return groupContent;
        }

        public String getAfterMarketContent() {
            return afterMarketContent;
        }
    }
}
