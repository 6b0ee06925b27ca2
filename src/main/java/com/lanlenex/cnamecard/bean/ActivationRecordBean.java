/*
 * Maps one answer onto nested beans: the response holds data, data holds activationList, and that
 * wraps the list of record rows, read as getData().getActivationList().getList(). Every level is a
 * bare getter and setter pair with no checks, and each field is null until set, so a reader has to
 * test data, activationList and list in turn before reading any row.
 */
package com.lanlenex.cnamecard.bean;

import com.mf.bean.BaseResponse;
import java.util.List;

/**
 * Activation records of the city service inventory: who used a card and when.
 */
public class ActivationRecordBean extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * This extra wrapper sits between data and the rows and carries nothing but the list.
         */
        private ActivationListBean activationList;

        public ActivationListBean getActivationList() {
            return activationList;
        }

        public void setActivationList(ActivationListBean activationList) {
            this.activationList = activationList;
        }

        public static class ActivationListBean {
            private List<ListBean> list;

            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            public static class ListBean {
                /**
                 * The picture address, name, phone and use time all arrive as strings; useTime is
                 * kept as given and is not parsed into a date here.
                 */
                private String headImgUrl;
                private String realName;
                /**
                 * Held as a string, so leading zeros or a plus sign in the phone number survive
                 * unchanged.
                 */
                private String mobile;
                private String useTime;

                public String getHeadImgUrl() {
                    return headImgUrl;
                }

                public void setHeadImgUrl(String headImgUrl) {
                    this.headImgUrl = headImgUrl;
                }

                public String getRealName() {
                    return realName;
                }

                public void setRealName(String realName) {
                    this.realName = realName;
                }

                public String getMobile() {
                    return mobile;
                }

                public void setMobile(String mobile) {
                    this.mobile = mobile;
                }

                public String getUseTime() {
                    return useTime;
                }

                public void setUseTime(String useTime) {
                    this.useTime = useTime;
                }
            }
        }
    }
}
