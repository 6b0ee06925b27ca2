/*
 * Lists the user's API keys as data → list, with a getter and setter on each level. Each ListBean
 * holds the key text together with an autoID, a remark and addTime as the server sent it. The list
 * is null, not empty, when the answer omits it.
 */
package com.lanlenex.cnamecard.bean;

import com.mf.bean.BaseResponse;
import java.util.List;

/**
 * The user's API keys.
 */
public class UserApiKeyListBean extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            /**
             * autoID defaults to 0 when missing, and a caller cannot tell that apart from a real
             * id of 0.
             */
            private int autoID;
            private String apiKey;
            private String remark;
            /**
             * addTime stays a string, so ordering by it compares text. That order matches time
             * order only if every value uses one fixed-width format.
             */
            private String addTime;

            public int getAutoID() {
                return autoID;
            }

            public void setAutoID(int autoID) {
                this.autoID = autoID;
            }

            public String getApiKey() {
                return apiKey;
            }

            public void setApiKey(String apiKey) {
                this.apiKey = apiKey;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public String getAddTime() {
                return addTime;
            }

            public void setAddTime(String addTime) {
                this.addTime = addTime;
            }
        }
    }
}
