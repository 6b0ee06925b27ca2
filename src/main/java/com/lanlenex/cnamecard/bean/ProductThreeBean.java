/*
 * Holds the publish form's brand list and category list under data, plus a Parcelable attribute
 * group type. BrandCategoryListBean and CategoryListBean have the same fields, autoID and
 * categoryName, but are separate types. AttrListBean has no fields and only serves as a namespace
 * for GroupBean. The two lists are filled from the answer, while GroupBean travels between
 * components through a Parcel.
 */
package com.lanlenex.cnamecard.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.mf.bean.BaseResponse;

import java.util.List;

/**
 * 品牌与类别 (GET_PUBLISH_GOODS_*): the brands and categories a product can be published under.
 */
public class ProductThreeBean extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Both lists are null, not empty, when the answer omits them, so check them before
         * iterating.
         */
        private List<BrandCategoryListBean> brandCategoryList;
        private List<CategoryListBean> categoryList;

        public List<BrandCategoryListBean> getBrandCategoryList() {
            return brandCategoryList;
        }

        public List<CategoryListBean> getCategoryList() {
            return categoryList;
        }

        public static class BrandCategoryListBean {

            private int autoID;
            private String categoryName;

            public int getAutoID() {
                return autoID;
            }

            public void setAutoID(int autoID) {
                this.autoID = autoID;
            }

            public String getCategoryName() {
                return categoryName;
            }
        }

        public static class CategoryListBean {

            private int autoID;
            private String categoryName;

            public int getAutoID() {
                return autoID;
            }

            public void setAutoID(int autoID) {
                this.autoID = autoID;
            }

            public String getCategoryName() {
                return categoryName;
            }

            public void setCategoryName(String categoryName) {
                this.categoryName = categoryName;
            }
        }

        /**
         * AttrListBean declares nothing of its own; it only places GroupBean under one name.
         */
        public static class AttrListBean {

            /**
             * An attribute group; checked is whether the merchant picked it.
             */
            public static class GroupBean implements Parcelable {

                private int autoID;
                private int categoryID;
                private String groupName;
                private int groupOrder;
                private int itemTotal;
                /**
                 * checked is written into the parcel, so a picked state survives being passed on.
                 * categoryID, groupOrder and itemTotal have no getters and are only carried across
                 * the parcel.
                 */
                private boolean checked;

                public GroupBean() {
                }

                /**
                 * The fields are read in exactly the order writeToParcel writes them: autoID,
                 * categoryID, groupName, groupOrder, itemTotal, checked. A Parcel stores no field
                 * names, so adding or reordering a field in one method and not the other shifts
                 * every later value.
                 */
                protected GroupBean(Parcel in) {
                    autoID = in.readInt();
                    categoryID = in.readInt();
                    groupName = in.readString();
                    groupOrder = in.readInt();
                    itemTotal = in.readInt();
                    // The boolean travels as a single byte. writeToParcel writes 1 or 0, and any
                    // non-zero byte reads back as true.
                    checked = in.readByte() != 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeInt(autoID);
                    dest.writeInt(categoryID);
                    dest.writeString(groupName);
                    dest.writeInt(groupOrder);
                    dest.writeInt(itemTotal);
                    dest.writeByte((byte) (checked ? 1 : 0));
                }

                @Override
                public int describeContents() {
                    // 0 declares that the parcel holds no file descriptors.
                    return 0;
                }

                public int getAutoID() {
                    return autoID;
                }

                public String getGroupName() {
                    return groupName;
                }

                public boolean isChecked() {
                    return checked;
                }

                public void setChecked(boolean checked) {
                    this.checked = checked;
                }

                /**
                 * Android rebuilds the object through a public static field that must be named
                 * exactly CREATOR. newArray lets typed GroupBean arrays be unparcelled too.
                 */
                public static final Creator<GroupBean> CREATOR = new Creator<GroupBean>() {
                    @Override
                    public GroupBean createFromParcel(Parcel in) {
                        return new GroupBean(in);
                    }

                    @Override
                    public GroupBean[] newArray(int size) {
                        return new GroupBean[size];
                    }
                };
            }
        }
    }
}
