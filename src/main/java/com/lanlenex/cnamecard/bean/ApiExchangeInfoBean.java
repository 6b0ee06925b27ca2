/*
 * Response bean whose data object carries two separate lists that a screen can offer as choices:
 * money entries, each a display name with a string type code, and key entries, each an int id with
 * a remark. Nothing in these beans links an entry of one list to an entry of the other, so each
 * choice is made on its own, and both lists are null until set.
 */
package com.lanlenex.cnamecard.bean;

import com.mf.bean.BaseResponse;
import java.util.List;

/**
 * Choices for a fund exchange: the point types and the bound API keys.
 */
public class ApiExchangeInfoBean extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<MoneyListBean> moneyList;
        private List<ApikeyListBean> apikeyList;

        public List<MoneyListBean> getMoneyList() {
            return moneyList;
        }

        public void setMoneyList(List<MoneyListBean> moneyList) {
            this.moneyList = moneyList;
        }

        public List<ApikeyListBean> getApikeyList() {
            return apikeyList;
        }

        public void setApikeyList(List<ApikeyListBean> apikeyList) {
            this.apikeyList = apikeyList;
        }

        public static class MoneyListBean {
            private String moneyName;
            /**
             * moneyType is a string code kept beside its display name, so a selection can show
             * moneyName while passing on moneyType as received.
             */
            private String moneyType;

            public String getMoneyName() {
                return moneyName;
            }

            public void setMoneyName(String moneyName) {
                this.moneyName = moneyName;
            }

            public String getMoneyType() {
                return moneyType;
            }

            public void setMoneyType(String moneyType) {
                this.moneyType = moneyType;
            }
        }

        public static class ApikeyListBean {
            /**
             * autoID identifies the key entry as an int, 0 until set; this bean holds no key text,
             * only the id and the remark a user sees.
             */
            private int autoID;
            private String remark;

            public int getAutoID() {
                return autoID;
            }

            public void setAutoID(int autoID) {
                this.autoID = autoID;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }
        }
    }
}
