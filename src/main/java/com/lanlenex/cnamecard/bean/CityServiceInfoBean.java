/*
 * Response bean whose data object describes one provider, with a picture address, a name and the
 * current level as text, plus a list of groups. Each group carries a name, a message and two
 * royalty values. Every field is a plain string or list with a getter and setter and no checks,
 * all null until set.
 */
package com.lanlenex.cnamecard.bean;

import com.mf.bean.BaseResponse;
import java.util.List;

/**
 * City service provider page: the provider and the royalty rules of each group.
 */
public class CityServiceInfoBean extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String headImgUrl;
        private String realName;
        /**
         * thisLevelText holds the level already as text, so no int level value is carried here to
         * map onto a label.
         */
        private String thisLevelText;
        private List<ListBean> list;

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

        public String getThisLevelText() {
            return thisLevelText;
        }

        public void setThisLevelText(String thisLevelText) {
            this.thisLevelText = thisLevelText;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            private String groupName;
            /**
             * msg is free text for the group, held alongside groupName.
             */
            private String msg;
            /**
             * royalty1 and royalty2 are strings, so a value such as a percentage keeps whatever
             * formatting it was sent with; nothing here parses them into numbers.
             */
            private String royalty1;
            private String royalty2;

            public String getGroupName() {
                return groupName;
            }

            public void setGroupName(String groupName) {
                this.groupName = groupName;
            }

            public String getMsg() {
                return msg;
            }

            public void setMsg(String msg) {
                this.msg = msg;
            }

            public String getRoyalty1() {
                return royalty1;
            }

            public void setRoyalty1(String royalty1) {
                this.royalty1 = royalty1;
            }

            public String getRoyalty2() {
                return royalty2;
            }

            public void setRoyalty2(String royalty2) {
                this.royalty2 = royalty2;
            }
        }
    }
}
