/*
 * One page of scanned cards. haveMore tells the caller whether to request another page, and list
 * holds the rows. In each row only autoID has a setter, which lets a screen build a ListBean with
 * autoID -1 as its add tile. Any code walking the list must therefore skip -1 before treating a
 * row as a real card.
 */
package com.lanlenex.cnamecard.bean;

import java.util.List;

/**
 * One page of cardDistinguishApi?cmd=getCardDistinguishList: the scanned cards and whether more
 * pages follow.
 */
public class ScanCardListBean {

    private boolean flag;
    private String message;
    private DataBean data;

    public boolean isFlag() {
        return flag;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private boolean haveMore;
        private List<ListBean> list;

        /**
         * haveMore defaults to false when the answer lacks it, so a missing value stops paging.
         */
        public boolean haveMore() {
            return haveMore;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * A scanned card in the list; AutoID -1 marks the "add card" tile the screens put first.
         */
        public static class ListBean {
            private int autoID;
            /**
             * passportID is a long while autoID is an int. Keep passportID as a long, because
             * casting it to int loses any value above 2147483647.
             */
            private long passportID;
            private String name;
            private String mobilePhone;
            private String company;
            private String cardImg;

            public int getAutoID() {
                return autoID;
            }

            public void setAutoID(int autoID) {
                this.autoID = autoID;
            }

            public long getPassportID() {
                return passportID;
            }

            public String getName() {
                return name;
            }

            public String getMobilePhone() {
                return mobilePhone;
            }

            public String getCompany() {
                return company;
            }

            public String getCardImg() {
                return cardImg;
            }
        }
    }
}
