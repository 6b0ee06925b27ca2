package com.lanlenex.cnamecard.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the business-card OCR service: one result per posted image, code 0 on success, data
 * the recognised items (label and value).
 */
public class ScanCardResponseBean {

    private List<ResultListBean> result_list;

    public List<ResultListBean> getResult_list() {
        return result_list;
    }

    public static class ResultListBean implements Serializable {
        private int code;
        private String message;
        /**
         * Not sent by the service; VCardScanActivity writes the cropped image path here.
         */
        private String filename;
        private List<DataBean> data;

        public int getCode() {
            return code;
        }

        public String getFilename() {
            return filename;
        }

        public void setFilename(String filename) {
            this.filename = filename;
        }

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean implements Serializable {
            private String item;
            private String value;

            public String getItem() {
                return item;
            }

            public String getValue() {
                return value;
            }
        }
    }
}
