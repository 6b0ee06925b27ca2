/*
 * Models the shopping cart reply as a chain CargoListInCar, DataBean, QueryResultMiniVoBean,
 * StoreBean, CarProductContainerBean, where each store holds its product lines and the query block
 * holds paging numbers. Every level implements Parcelable so the whole tree can be passed between
 * Android components: each writeToParcel writes its fields and children, and the matching Parcel
 * constructor, reached through the static CREATOR, reads them back in the same order. The
 * selection flags isChoosed and actionBarEditor live only in memory and are never written to a
 * parcel. CargoListFromAStore extends StoreBean and reuses its layout.
 */
package com.lanlenex.cnamecard.bean.shoppingcart;

import android.os.Parcel;
import android.os.Parcelable;

import com.mf.bean.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 类名：购物车物品信息实体
 */
public class CargoListInCar  extends BaseResponse implements Parcelable {

    /**
     * The only field written to the parcel; whatever BaseResponse holds is not part of this
     * layout, so it comes back at its defaults after a round trip.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public CargoListInCar() {
    }

    /**
     * writeParcelable records the class name before the object's fields, so a null data is written
     * as just a null name and read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.data, flags);
    }

    /**
     * Passing the class loader of DataBean lets readParcelable find the class by its recorded name
     * and call its CREATOR.
     */
    protected CargoListInCar(Parcel in) {
        this.data = in.readParcelable(DataBean.class.getClassLoader());
    }

    /**
     * Android looks up this public static CREATOR by reflection when rebuilding instances, so
     * renaming or removing it breaks unparceling.
     */
    public static final Creator<CargoListInCar> CREATOR = new Creator<CargoListInCar>() {
        @Override
        public CargoListInCar createFromParcel(Parcel source) {
            return new CargoListInCar(source);
        }

        @Override
        public CargoListInCar[] newArray(int size) {
            return new CargoListInCar[size];
        }
    };

    /**
     * Returns 0 because no file descriptors are flattened into the parcel; the same holds at every
     * level below.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Wrapper with a single child, so writing and reading it is one writeParcelable and
     * readParcelable pair.
     */
    public static class DataBean implements Parcelable {

        private QueryResultMiniVoBean queryResultMiniVo;

        public QueryResultMiniVoBean getQueryResultMiniVo() {
            return queryResultMiniVo;
        }

        public void setQueryResultMiniVo(QueryResultMiniVoBean queryResultMiniVo) {
            this.queryResultMiniVo = queryResultMiniVo;
        }


        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(this.queryResultMiniVo, flags);
        }

        public DataBean() {
        }

        /**
         * Reads the one child written by writeToParcel; a null written there comes back as null
         * here.
         */
        protected DataBean(Parcel in) {
            this.queryResultMiniVo = in.readParcelable(QueryResultMiniVoBean.class.getClassLoader());
        }

        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Paging block plus the list of stores; the six ints are written before the list and read
         * back in that order, so a new field must be added at the same spot in both writeToParcel
         * and the Parcel constructor.
         */
        public static class QueryResultMiniVoBean implements Parcelable {

            private int merchantPassportID;
            private int pageNum;
            private int pagesTotal;
            private int passportID;
            private int rowsPerPage;
            private int rowsTotal;
            private List<StoreBean> list;

            public int getMerchantPassportID() {
                return merchantPassportID;
            }

            public void setMerchantPassportID(int merchantPassportID) {
                this.merchantPassportID = merchantPassportID;
            }

            public int getPageNum() {
                return pageNum;
            }

            public void setPageNum(int pageNum) {
                this.pageNum = pageNum;
            }

            public int getPagesTotal() {
                return pagesTotal;
            }

            public void setPagesTotal(int pagesTotal) {
                this.pagesTotal = pagesTotal;
            }

            public int getPassportID() {
                return passportID;
            }

            public void setPassportID(int passportID) {
                this.passportID = passportID;
            }

            public int getRowsPerPage() {
                return rowsPerPage;
            }

            public void setRowsPerPage(int rowsPerPage) {
                this.rowsPerPage = rowsPerPage;
            }

            public int getRowsTotal() {
                return rowsTotal;
            }

            public void setRowsTotal(int rowsTotal) {
                this.rowsTotal = rowsTotal;
            }

            public List<StoreBean> getList() {
                return list;
            }

            public void setList(List<StoreBean> list) {
                this.list = list;
            }


            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(this.merchantPassportID);
                dest.writeInt(this.pageNum);
                dest.writeInt(this.pagesTotal);
                dest.writeInt(this.passportID);
                dest.writeInt(this.rowsPerPage);
                dest.writeInt(this.rowsTotal);
                // writeList writes each element with writeValue, which stores the concrete class
                // name, so a CargoListFromAStore in the list is rebuilt through its own CREATOR
                // rather than as a plain StoreBean; a null list is written as size -1.
                dest.writeList(this.list);
            }

            public QueryResultMiniVoBean() {
            }

            protected QueryResultMiniVoBean(Parcel in) {
                this.merchantPassportID = in.readInt();
                this.pageNum = in.readInt();
                this.pagesTotal = in.readInt();
                this.passportID = in.readInt();
                this.rowsPerPage = in.readInt();
                this.rowsTotal = in.readInt();
                // readList appends to the list it is given, so a fresh ArrayList is made first; a
                // list written as null (size -1) therefore comes back empty rather than null.
                this.list = new ArrayList<StoreBean>();
                in.readList(this.list, StoreBean.class.getClassLoader());
            }

            public static final Creator<QueryResultMiniVoBean> CREATOR = new Creator<QueryResultMiniVoBean>() {
                @Override
                public QueryResultMiniVoBean createFromParcel(Parcel source) {
                    return new QueryResultMiniVoBean(source);
                }

                @Override
                public QueryResultMiniVoBean[] newArray(int size) {
                    return new QueryResultMiniVoBean[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * One store in the cart with its header picture, name, passport ID and product lines;
             * the two flags and the Parcel constructor are protected so the subclass
             * CargoListFromAStore can reach them.
             */
            public static class StoreBean implements Parcelable {
                /**
                 * Neither flag is written to the parcel, so both read back as false after a round
                 * trip.
                 */
                protected boolean actionBarEditor;
                protected boolean isChoosed;
                private String headerImgURL;
                private String nickName;
                private int passportID;
                /**
                 * Null after either non-parcel constructor until setCartProductMiniVos is called;
                 * the Parcel constructor always leaves it a list.
                 */
                private List<CarProductContainerBean> cartProductMiniVos;

                /**
                 * Called by CargoListFromAStore through super(passport, nickName); headerImgURL
                 * and cartProductMiniVos stay null.
                 */
                public StoreBean(int passportID, String nickName) {
                    this.passportID = passportID;
                    this.nickName = nickName;
                }

                public boolean isChoosed() {
                    return isChoosed;
                }

                public void setChoosed(boolean choosed) {
                    isChoosed = choosed;
                }

                public boolean isActionBarEditor() {
                    return actionBarEditor;
                }

                public void setActionBarEditor(boolean actionBarEditor) {
                    this.actionBarEditor = actionBarEditor;
                }
                public String getHeaderImgURL() {
                    return headerImgURL;
                }

                public void setHeaderImgURL(String headerImgURL) {
                    this.headerImgURL = headerImgURL;
                }

                public String getNickName() {
                    return nickName;
                }

                public void setNickName(String nickName) {
                    this.nickName = nickName;
                }

                public int getPassportID() {
                    return passportID;
                }

                public void setPassportID(int passportID) {
                    this.passportID = passportID;
                }

                public List<CarProductContainerBean> getCartProductMiniVos() {
                    return cartProductMiniVos;
                }

                public void setCartProductMiniVos(List<CarProductContainerBean> cartProductMiniVos) {
                    this.cartProductMiniVos = cartProductMiniVos;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(this.headerImgURL);
                    dest.writeString(this.nickName);
                    dest.writeInt(this.passportID);
                    // Same writeList scheme as the store list: each product is stored with its
                    // class name and rebuilt through CarProductContainerBean.CREATOR.
                    dest.writeList(this.cartProductMiniVos);
                }

                public StoreBean() {
                }

                /**
                 * Mirrors writeToParcel field by field; a subclass calls this first through
                 * super(in) so the parent's values are consumed before its own.
                 */
                protected StoreBean(Parcel in) {
                    this.headerImgURL = in.readString();
                    this.nickName = in.readString();
                    this.passportID = in.readInt();
                    this.cartProductMiniVos = new ArrayList<CarProductContainerBean>();
                    in.readList(this.cartProductMiniVos, CarProductContainerBean.class.getClassLoader());
                }

                public static final Creator<StoreBean> CREATOR = new Creator<StoreBean>() {
                    @Override
                    public StoreBean createFromParcel(Parcel source) {
                        return new StoreBean(source);
                    }

                    @Override
                    public StoreBean[] newArray(int size) {
                        return new StoreBean[size];
                    }
                };

                @Override
                public int describeContents() {
                    return 0;
                }

                /**
                 * One product line in a store's cart; amount and price are the two values
                 * CargoListFromAStore.getTotalMoney multiplies for each line.
                 */
                public static class CarProductContainerBean implements Parcelable {

                    /**
                     * Lives only in memory and is left out of writeToParcel, so a parcelled copy
                     * starts unselected.
                     */
                    private boolean isChoosed;//是否选中
                    /**
                     * Declared ahead of the fields but works like the other CREATORs;
                     * CargoListFromAStore hands it to createTypedArrayList to read its cargoList.
                     */
                    public static final Creator<CarProductContainerBean> CREATOR = new Creator<CarProductContainerBean>() {
                        @Override
                        public CarProductContainerBean createFromParcel(Parcel in) {
                            return new CarProductContainerBean(in);
                        }

                        @Override
                        public CarProductContainerBean[] newArray(int size) {
                            return new CarProductContainerBean[size];
                        }
                    };

                    public boolean isChoosed() {
                        return isChoosed;
                    }

                    public void setChoosed(boolean choosed) {
                        isChoosed = choosed;
                    }

                    private int amount;
                    private int autoID;
                    private int level;
                    private double marketPrice;//市场价格
                    private int merchantPassportID;
                    private String model;
                    private int pV;
                    private double price;//价格
                    private String productAttr;
                    private int productGoodsID;
                    private int productID;
                    private int productInventory;//库存
                    private String productName;//名称
                    private String productPic;//图片
                    private String productSummary;

                    public int getAmount() {
                        return amount;
                    }

                    public void setAmount(int amount) {
                        this.amount = amount;
                    }

                    public int getAutoID() {
                        return autoID;
                    }

                    public void setAutoID(int autoID) {
                        this.autoID = autoID;
                    }

                    public int getLevel() {
                        return level;
                    }

                    public void setLevel(int level) {
                        this.level = level;
                    }

                    public double getMarketPrice() {
                        return marketPrice;
                    }

                    public void setMarketPrice(double marketPrice) {
                        this.marketPrice = marketPrice;
                    }

                    public int getMerchantPassportID() {
                        return merchantPassportID;
                    }

                    public void setMerchantPassportID(int merchantPassportID) {
                        this.merchantPassportID = merchantPassportID;
                    }

                    public String getModel() {
                        return model;
                    }

                    public void setModel(String model) {
                        this.model = model;
                    }

                    public int getPV() {
                        return pV;
                    }

                    public void setPV(int pV) {
                        this.pV = pV;
                    }

                    public double getPrice() {
                        return price;
                    }

                    public void setPrice(double price) {
                        this.price = price;
                    }

                    public String getProductAttr() {
                        return productAttr;
                    }

                    public void setProductAttr(String productAttr) {
                        this.productAttr = productAttr;
                    }

                    public int getProductGoodsID() {
                        return productGoodsID;
                    }

                    public void setProductGoodsID(int productGoodsID) {
                        this.productGoodsID = productGoodsID;
                    }

                    public int getProductID() {
                        return productID;
                    }

                    public void setProductID(int productID) {
                        this.productID = productID;
                    }

                    public int getProductInventory() {
                        return productInventory;
                    }

                    public void setProductInventory(int productInventory) {
                        this.productInventory = productInventory;
                    }

                    public String getProductName() {
                        return productName;
                    }

                    public void setProductName(String productName) {
                        this.productName = productName;
                    }

                    public String getProductPic() {
                        return productPic;
                    }

                    public void setProductPic(String productPic) {
                        this.productPic = productPic;
                    }

                    public String getProductSummary() {
                        return productSummary;
                    }

                    public void setProductSummary(String productSummary) {
                        this.productSummary = productSummary;
                    }

                    /**
                     * Writes fifteen values in fixed order with ints, doubles and strings
                     * interleaved; parcel values carry no names, so the constructor below must
                     * read the same types in the same sequence, and reading a double where an int
                     * was written shifts every later field.
                     */
                    @Override
                    public void writeToParcel(Parcel dest, int flags) {
                        dest.writeInt(this.amount);
                        dest.writeInt(this.autoID);
                        dest.writeInt(this.level);
                        dest.writeDouble(this.marketPrice);
                        dest.writeInt(this.merchantPassportID);
                        dest.writeString(this.model);
                        dest.writeInt(this.pV);
                        dest.writeDouble(this.price);
                        dest.writeString(this.productAttr);
                        dest.writeInt(this.productGoodsID);
                        dest.writeInt(this.productID);
                        dest.writeInt(this.productInventory);
                        dest.writeString(this.productName);
                        dest.writeString(this.productPic);
                        dest.writeString(this.productSummary);
                    }

                    public CarProductContainerBean() {
                    }

                    /**
                     * Reads the fifteen values back in the order written above; isChoosed is not
                     * among them and stays false.
                     */
                    protected CarProductContainerBean(Parcel in) {
                        this.amount = in.readInt();
                        this.autoID = in.readInt();
                        this.level = in.readInt();
                        this.marketPrice = in.readDouble();
                        this.merchantPassportID = in.readInt();
                        this.model = in.readString();
                        this.pV = in.readInt();
                        this.price = in.readDouble();
                        this.productAttr = in.readString();
                        this.productGoodsID = in.readInt();
                        this.productID = in.readInt();
                        this.productInventory = in.readInt();
                        this.productName = in.readString();
                        this.productPic = in.readString();
                        this.productSummary = in.readString();
                    }

                    @Override
                    public int describeContents() {
                        return 0;
                    }
                }
            }
        }
    }
}
