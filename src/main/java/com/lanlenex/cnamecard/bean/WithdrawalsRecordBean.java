/*
 * Holds one page of withdrawal records as data → list, with a getter and setter on each level.
 * Unlike PurchaseHistoryBean, it carries no page number or total, so the caller cannot tell from
 * the answer alone whether more records exist. Each record gives the amount, the handling charge
 * and the state as both an int code and a text.
 */
package com.lanlenex.cnamecard.bean;

import com.mf.bean.BaseResponse;
import java.util.List;

/**
 * Withdrawal records page.
 */
public class WithdrawalsRecordBean extends BaseResponse {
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
            private String addTime;
            /**
             * money and handlingCharge are doubles, so totals over several records can drift in
             * the last digits; round before showing.
             */
            private double money;
            private double handlingCharge;
            /**
             * stateValue is the int to compare against and stateDesc is its text. Both arrive
             * together, and nothing here checks that they agree, so branch on stateValue rather
             * than on the wording.
             */
            private String stateDesc;
            private int stateValue;

            public String getAddTime() {
                return addTime;
            }

            public void setAddTime(String addTime) {
                this.addTime = addTime;
            }

            public double getMoney() {
                return money;
            }

            public void setMoney(double money) {
                this.money = money;
            }

            public double getHandlingCharge() {
                return handlingCharge;
            }

            public void setHandlingCharge(double handlingCharge) {
                this.handlingCharge = handlingCharge;
            }

            public String getStateDesc() {
                return stateDesc;
            }

            public void setStateDesc(String stateDesc) {
                this.stateDesc = stateDesc;
            }

            public int getStateValue() {
                return stateValue;
            }

            public void setStateValue(int stateValue) {
                this.stateValue = stateValue;
            }
        }
    }
}
