/*
 * Delivery address list answer: the BaseResponse envelope plus data.list. If data or list is
 * missing from the answer, the getters return null, so callers must check both.
 */
package com.mf.bean;

import java.util.List;

/**
 * The user's delivery addresses.
 */
public class AddressListBean extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            /**
             * Identifies the address, as opposed to areaID, which identifies its region. area
             * holds that region's text.
             */
            private int autoID;
            private int areaID;
            private String area;
            private String address;
            private String realName;
            private String mobile;
            /**
             * 0 marks the default address.
             */
            private int isDefault;

            public int getAutoID() {
                return autoID;
            }

            public int getAreaID() {
                return areaID;
            }

            public String getArea() {
                return area;
            }

            public String getAddress() {
                return address;
            }

            public String getRealName() {
                return realName;
            }

            public String getMobile() {
                return mobile;
            }

            /**
             * Returns the raw flag; no conversion to a boolean is done here.
             */
            public int getIsDefault() {
                return isDefault;
            }
        }
    }
}
