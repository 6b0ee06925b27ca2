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
            private int AutoID;
            private long PassportID;
            private String Name;
            private String MobilePhone;
            private String Company;
            private String CardImg;

            public int getAutoID() {
                return AutoID;
            }

            public void setAutoID(int autoID) {
                AutoID = autoID;
            }

            public long getPassportID() {
                return PassportID;
            }

            public String getName() {
                return Name;
            }

            public String getMobilePhone() {
                return MobilePhone;
            }

            public String getCompany() {
                return Company;
            }

            public String getCardImg() {
                return CardImg;
            }
        }
    }
}
