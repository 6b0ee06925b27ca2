/*
 * Carries one page of shipping addresses: data holds the paging counters and the rows, and
 * haveMore compares the counters to decide whether another page exists. Each row is Parcelable, so
 * a single address can be passed between screens in an Intent or Bundle and rebuilt through
 * CREATOR. A row's isDefault can be changed locally with setIsDefault.
 */
package com.lanlenex.cnamecard.bean.deliveryaddress;

import android.os.Parcel;
import android.os.Parcelable;

import com.mf.bean.BaseResponse;

import java.util.List;

/**
 * 收货地址列表 (deliveryInfoApi getMain): one page of the user's shipping addresses.
 */
public class DeliveryInfoBean extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * pageNum and rowsTotal are read only by haveMore, and rowsPerPage is also exposed through
         * getRowsPerPage; none of the three has a setter.
         */
        private int pageNum;
        private int rowsPerPage;
        private int rowsTotal;
        private List<ListBean> list;

        public int getRowsPerPage() {
            return rowsPerPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * 是否还有下一页: rows remain beyond the pages loaded so far (pageNum counts from 1).
         */
        public boolean haveMore() {
            // Example: with rowsTotal 25 and rowsPerPage 10, pageNum 2 gives 25 > 20, so true,
            // while pageNum 3 gives 25 > 30, so false. An exact fit such as 20 rows at page 2
            // gives false, so no empty extra page is asked for.
            return rowsTotal > rowsPerPage * pageNum;
        }

        /**
         * One address; isDefault 0 marks the default address.
         */
        public static class ListBean implements Parcelable {

            private int autoID;
            private String realName;
            private String mobile;
            private int areaID;
            private String area;
            private String address;
            private String postalcode;
            private int isDefault;

            public ListBean() {
            }

            /**
             * Reads the fields in exactly the order writeToParcel writes them. A Parcel has no
             * field names, so adding, removing or reordering a field in one method but not the
             * other shifts every later value.
             */
            protected ListBean(Parcel in) {
                autoID = in.readInt();
                realName = in.readString();
                mobile = in.readString();
                areaID = in.readInt();
                area = in.readString();
                address = in.readString();
                postalcode = in.readString();
                isDefault = in.readInt();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(autoID);
                dest.writeString(realName);
                dest.writeString(mobile);
                dest.writeInt(areaID);
                dest.writeString(area);
                dest.writeString(address);
                dest.writeString(postalcode);
                dest.writeInt(isDefault);
            }

            @Override
            public int describeContents() {
                // Zero means the parcel holds no file descriptors, which fits here because every
                // field is an int or a String.
                return 0;
            }

            /**
             * Android looks up this static field by the name CREATOR to rebuild rows from a
             * Parcel; it delegates to the protected Parcel constructor.
             */
            public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
                @Override
                public ListBean createFromParcel(Parcel in) {
                    return new ListBean(in);
                }

                @Override
                public ListBean[] newArray(int size) {
                    return new ListBean[size];
                }
            };

            public int getAutoID() {
                return autoID;
            }

            public String getRealName() {
                return realName;
            }

            public String getMobile() {
                return mobile;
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

            public String getPostalcode() {
                return postalcode;
            }

            public int getIsDefault() {
                return isDefault;
            }

            /**
             * This is the only setter on a row, and it lets callers change the default flag on the
             * held row without refetching the page.
             */
            public void setIsDefault(int isDefault) {
                this.isDefault = isDefault;
            }
        }
    }
}
