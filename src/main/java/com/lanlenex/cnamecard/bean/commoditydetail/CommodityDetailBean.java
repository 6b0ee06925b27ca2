/*
 * Holds a parsed product-detail reply. Gson turns the JSON into a CommodityDetailBean, and its
 * data object becomes a DataBean that owns nested beans for the product, the merchant, the brand
 * category, spec groups, images, comments and a product list. Data moves one way: from the JSON
 * into fields, then out through the getters. ProductImgListBean.getFullImagePath is the only
 * getter that derives its result; it passes the stored image path through ProtocolUtil. Instances
 * share no state and no method depends on another having run first, so calls may come in any
 * order.
 */
package com.lanlenex.cnamecard.bean.commoditydetail;

import com.google.gson.annotations.SerializedName;
import com.lanlenex.cnamecard.bean.BaseResponseBean;
import com.mf.protocol.ProtocolUtil;

import java.util.List;

/**
 * Top-level reply type that declares only data; any status fields the reply carries come from
 * BaseResponseBean. Gson builds it through the implicit no-argument constructor, so data starts
 * null and stays null when the JSON has no data key or sends data as null.
 */
public class CommodityDetailBean extends BaseResponseBean {
    /**
     * 明细
     */
    private DataBean data;

    /**
     * Returns the stored DataBean itself rather than a copy, so changes made through it are seen
     * by every holder of this response. Callers check for null first, because a reply without a
     * data object leaves this field unset.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * Stores the reference as given. Passing null clears the detail, and later getData calls then
     * return null.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Prints only data and delegates to DataBean.toString, which in turn prints every nested bean
     * and list. A response without data prints CommodityDetailBean{data=null}, and nothing
     * inherited from BaseResponseBean appears in the text.
     */
    @Override
    public String toString() {
        return "CommodityDetailBean{" +
                "data=" + data +
                '}';
    }

    /**
     * Static nested class, so Gson can create it and every bean nested inside it through implicit
     * no-argument constructors without an enclosing instance. Any key missing from the JSON leaves
     * its field at the Java default: false for booleans, 0 for ints, and null for strings, beans
     * and lists.
     */
    public static class DataBean {
        /**
         * 是否是活动商品
         */
        private boolean activityProduct;
        /**
         * 品牌关注人数
         */
        private int brandAttention;
        /**
         * 品牌类别
         */
        private BrandCategoryBean brandCategory;
        /**
         * 品牌图片路径
         */
        private String brandImgUrl;
        /**
         * 购物车数量
         */
        private int cartAmount;
        /**
         * 当前时间
         */
        private String currentTime;
        /**
         * 结束时间
         */
        private String endTime;
        /**
         * 商品规格组数据集
         */
        private List<GroupListBean> groupList;
        /**
         * 是否收藏
         */
        private boolean isFavorite;
        /**
         * 是否关注
         */
        private boolean isFocus;
        /**
         * 商家关注人数
         */
        private int merchantAttention;
        /**
         * 商家基本信息
         */
        private MerchantBasicBean merchantBasic;
        /**
         * 商家头像地址
         */
        private String merchantHeaderPictureUrl;
        /**
         * 商家服务信息
         */
        private MerchantServiceMiniMoBean merchantServiceMiniMo;
        /**
         * 金额类型 key为类型值, value为金额名称
         */
        private MoneyTypeMapBean moneyTypeMap;
        /**
         * 是否是自己的商品
         */
        private boolean myProduct;
        /**
         * 商家passportID
         */
        private int passportID;
        /**
         * 商家passportName
         */
        private String passportName;
        /**
         * 商品基本数据
         */
        private ProductDetailMiniMoBean productDetailMiniMo;
        /**
         * 商品评价集
         */
        private List<ProductCommentVoListBean> productCommentVoList;
        /**
         * 商品图片集
         */
        private List<ProductImgListBean> productImgList;
        /**
         * 商品列表
         */
        private List<ProductListBean> productList;

        /**
         * The boolean accessors on this bean return false both when the server sent false and when
         * the key was absent, so the two cases cannot be told apart from here.
         */
        public boolean isActivityProduct() {
            return activityProduct;
        }

        public void setActivityProduct(boolean activityProduct) {
            this.activityProduct = activityProduct;
        }

        public int getBrandAttention() {
            return brandAttention;
        }

        public void setBrandAttention(int brandAttention) {
            this.brandAttention = brandAttention;
        }

        public BrandCategoryBean getBrandCategory() {
            return brandCategory;
        }

        public void setBrandCategory(BrandCategoryBean brandCategory) {
            this.brandCategory = brandCategory;
        }

        /**
         * Returns the brand image address exactly as parsed. Unlike
         * ProductImgListBean.getFullImagePath, nothing here passes it through ProtocolUtil, so any
         * prefixing it needs is up to the caller.
         */
        public String getBrandImgUrl() {
            return brandImgUrl;
        }

        public void setBrandImgUrl(String brandImgUrl) {
            this.brandImgUrl = brandImgUrl;
        }

        /**
         * An int count, so a JSON value such as 2.5 or 3000000000 makes Gson fail the whole parse,
         * not just this field. A missing key reads as 0.
         */
        public int getCartAmount() {
            return cartAmount;
        }

        public void setCartAmount(int cartAmount) {
            this.cartAmount = cartAmount;
        }

        /**
         * Held as raw text. Nothing in this class parses currentTime or endTime or compares them,
         * so any time arithmetic on them needs its own parsing, and a change in the server's
         * format passes through this bean unnoticed.
         */
        public String getCurrentTime() {
            return currentTime;
        }

        public void setCurrentTime(String currentTime) {
            this.currentTime = currentTime;
        }

        /**
         * May be null when the key is missing, for example on a product with no end time in the
         * reply. Any code that parses this string must check for null first.
         */
        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        /**
         * The accessor name doubles the prefix because the field itself is named isFavorite. With
         * Gson's default naming the JSON key must be exactly isFavorite; renaming the field would
         * change the key that Gson matches, while renaming this method would not.
         */
        public boolean isIsFavorite() {
            return isFavorite;
        }

        public void setIsFavorite(boolean isFavorite) {
            this.isFavorite = isFavorite;
        }

        /**
         * Same naming rule as isIsFavorite: the JSON key must match the field name isFocus, and
         * Gson never calls this accessor when it fills the bean.
         */
        public boolean isIsFocus() {
            return isFocus;
        }

        public void setIsFocus(boolean isFocus) {
            this.isFocus = isFocus;
        }

        public int getMerchantAttention() {
            return merchantAttention;
        }

        public void setMerchantAttention(int merchantAttention) {
            this.merchantAttention = merchantAttention;
        }

        /**
         * Null when the reply has no merchant object, so chained calls such as
         * getMerchantBasic().getMobile() need a check first. The merchant data in it is separate
         * from the passportID and passportName held on DataBean itself.
         */
        public MerchantBasicBean getMerchantBasic() {
            return merchantBasic;
        }

        public void setMerchantBasic(MerchantBasicBean merchantBasic) {
            this.merchantBasic = merchantBasic;
        }

        /**
         * Returned as parsed, without passing through ProtocolUtil.
         */
        public String getMerchantHeaderPictureUrl() {
            return merchantHeaderPictureUrl;
        }

        public void setMerchantHeaderPictureUrl(String merchantHeaderPictureUrl) {
            this.merchantHeaderPictureUrl = merchantHeaderPictureUrl;
        }

        public MerchantServiceMiniMoBean getMerchantServiceMiniMo() {
            return merchantServiceMiniMo;
        }

        public void setMerchantServiceMiniMo(MerchantServiceMiniMoBean merchantServiceMiniMo) {
            this.merchantServiceMiniMo = merchantServiceMiniMo;
        }

        /**
         * Wraps a JSON object keyed by money type. Only the key declared on MoneyTypeMapBean is
         * kept, so this getter reaches one entry, not an arbitrary map.
         */
        public MoneyTypeMapBean getMoneyTypeMap() {
            return moneyTypeMap;
        }

        public void setMoneyTypeMap(MoneyTypeMapBean moneyTypeMap) {
            this.moneyTypeMap = moneyTypeMap;
        }

        public boolean isMyProduct() {
            return myProduct;
        }

        public void setMyProduct(boolean myProduct) {
            this.myProduct = myProduct;
        }

        /**
         * The merchant ID held at this level. Nothing in this class checks it against
         * merchantBasic, the product entries or the comments, which each keep their own passport
         * IDs.
         */
        public int getPassportID() {
            return passportID;
        }

        public void setPassportID(int passportID) {
            this.passportID = passportID;
        }

        public String getPassportName() {
            return passportName;
        }

        public void setPassportName(String passportName) {
            this.passportName = passportName;
        }

        /**
         * Holds the main product record. Related entries in productList are separate
         * ProductListBean objects and are not derived from this one.
         */
        public ProductDetailMiniMoBean getProductDetailMiniMo() {
            return productDetailMiniMo;
        }

        public void setProductDetailMiniMo(ProductDetailMiniMoBean productDetailMiniMo) {
            this.productDetailMiniMo = productDetailMiniMo;
        }

        /**
         * Returns the live list, or null when the reply had no groupList key. Each GroupListBean
         * carries its own item list, so building a spec picker walks two levels.
         */
        public List<GroupListBean> getGroupList() {
            return groupList;
        }

        /**
         * Stores the caller's list itself, so later changes to that list also change what
         * getGroupList returns.
         */
        public void setGroupList(List<GroupListBean> groupList) {
            this.groupList = groupList;
        }

        /**
         * Null when the key is missing and empty when the server sent an empty array. Code that
         * shows comments should handle both cases before indexing.
         */
        public List<ProductCommentVoListBean> getProductCommentVoList() {
            return productCommentVoList;
        }

        public void setProductCommentVoList(List<ProductCommentVoListBean> productCommentVoList) {
            this.productCommentVoList = productCommentVoList;
        }

        /**
         * Holds image entries whose full addresses come from each entry's getFullImagePath, not
         * from this list getter.
         */
        public List<ProductImgListBean> getProductImgList() {
            return productImgList;
        }

        public void setProductImgList(List<ProductImgListBean> productImgList) {
            this.productImgList = productImgList;
        }

        /**
         * Null or empty as sent. The entries are full ProductListBean records that are independent
         * of productDetailMiniMo.
         */
        public List<ProductListBean> getProductList() {
            return productList;
        }

        public void setProductList(List<ProductListBean> productList) {
            this.productList = productList;
        }

        /**
         * Lists every field of the bean, though groupList is printed after productDetailMiniMo
         * rather than in declaration order. Lists print through List.toString, so a null list
         * appears as groupList=null and an empty one as groupList=[], and each element prints
         * through its own toString.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "activityProduct=" + activityProduct +
                    ", brandAttention=" + brandAttention +
                    ", brandCategory=" + brandCategory +
                    ", brandImgUrl='" + brandImgUrl + '\'' +
                    ", cartAmount=" + cartAmount +
                    ", currentTime='" + currentTime + '\'' +
                    ", endTime='" + endTime + '\'' +
                    ", isFavorite=" + isFavorite +
                    ", isFocus=" + isFocus +
                    ", merchantAttention=" + merchantAttention +
                    ", merchantBasic=" + merchantBasic +
                    ", merchantHeaderPictureUrl='" + merchantHeaderPictureUrl + '\'' +
                    ", merchantServiceMiniMo=" + merchantServiceMiniMo +
                    ", moneyTypeMap=" + moneyTypeMap +
                    ", myProduct=" + myProduct +
                    ", passportID=" + passportID +
                    ", passportName='" + passportName + '\'' +
                    ", productDetailMiniMo=" + productDetailMiniMo +
                    ", groupList=" + groupList +
                    ", productCommentVoList=" + productCommentVoList +
                    ", productImgList=" + productImgList +
                    ", productList=" + productList +
                    '}';
        }

        /**
         * One entry of DataBean.productList, kept as a complete product record of its own. It
         * shares no field or reference with ProductDetailMiniMoBean even where the field names
         * match.
         */
        public static class ProductListBean {
            /**
             * Timestamps such as addTime and updateTime are the text the server sent. This bean
             * neither parses nor checks them.
             */
            private String addTime;
            /**
             * The three attribute-ID fields are each one string. Splitting them into separate IDs
             * happens outside this bean, and a null means the key was missing or null in the JSON.
             */
            private String attrAllGroupItemIDs;
            private String attrGroupIDs;
            private String attrGroupItemIDs;
            /**
             * An int like the other ID fields here. An ID above 2147483647 in the JSON makes Gson
             * fail the parse, for example 3000000000.
             */
            private int autoID;
            private int brandID;
            private int buyCount;
            private int categoryID;
            private String categoryName;
            private int commendType;
            /**
             * Money values declared double, such as the prices and discount, accept fractional
             * JSON numbers. Decimal values like 0.1 are held as the nearest binary double, so
             * callers round or format before showing them.
             */
            private double configDeliveryPrice;
            private String content;
            private double costPrice;
            private double deliveryPrice;
            private double discount;
            private int inventoryTotal;
            private int inventoryWarnTotal;
            /**
             * The flags isForceDeliveryMoney, isShare and isShow are ints, not booleans, so the
             * JSON must send numbers. A JSON true or false here makes Gson's parse fail, and a
             * missing key reads as 0.
             */
            private int isForceDeliveryMoney;
            private int isShare;
            private int isShow;
            private int level;
            private double marketPrice;
            private int merchantPassportID;
            private String merchantPassportName;
            /**
             * Each need* amount is an int, unlike price and the other double money fields. A
             * fractional JSON value such as 2.5 fails the whole parse, so the declared type must
             * match what the server sends.
             */
            private int needDigitalCashValue;
            private int needEMoney;
            private int needGiftMoney;
            private int needSecondCoinValue;
            private int needShoppingMoney;
            private int needSpecialEMoney;
            /**
             * Under Gson's default naming the JSON key must be exactly pV. The getPV and setPV
             * names play no part in matching, because Gson reads and writes fields directly.
             */
            private double pV;
            /**
             * pageNum and pageSize sit on each product entry as sent. No paging is worked out from
             * them anywhere in this class.
             */
            private int pageNum;
            private int pageSize;
            /**
             * Both passportID and merchantPassportID are stored as given. Nothing here checks that
             * they agree with each other or with DataBean.passportID.
             */
            private int passportID;
            private String pictureBig;
            private String pictureSmall;
            private int pid;
            private double plainTaxRates;
            private double price;
            private String productName;
            private int productType;
            /**
             * Kept as a whole number, so 15 stays 15 and no percentage is applied here. A
             * fractional value such as 12.5 in the JSON fails the parse.
             */
            private int rebateMoneyPercent;
            private int rebateMoneyType;
            private int salesVolume;
            private int sortID;
            private String summary;
            private String unit;
            private String updateTime;
            private int validDays;
            /**
             * An int, unlike plainTaxRates just above it, which is a double. A fractional rate
             * arriving under this key fails the parse, while the same value under plainTaxRates
             * would be accepted.
             */
            private int valueAddedTaxRates;
            private int viewCount;
            private double visitorPrice;
            private double weight;
            private String brandName;
            private String keywords;
            private String model;
            private String productNumber;
            /**
             * As with pV, the JSON keys must be exactly sEODescription and sEOKeywords under
             * default naming. Their getters use the spelling getSEODescription and getSEOKeywords,
             * which Gson does not consult.
             */
            private String sEODescription;
            private String sEOKeywords;

            public String getAddTime() {
                return addTime;
            }

            public void setAddTime(String addTime) {
                this.addTime = addTime;
            }

            public String getAttrAllGroupItemIDs() {
                return attrAllGroupItemIDs;
            }

            public void setAttrAllGroupItemIDs(String attrAllGroupItemIDs) {
                this.attrAllGroupItemIDs = attrAllGroupItemIDs;
            }

            public String getAttrGroupIDs() {
                return attrGroupIDs;
            }

            public void setAttrGroupIDs(String attrGroupIDs) {
                this.attrGroupIDs = attrGroupIDs;
            }

            public String getAttrGroupItemIDs() {
                return attrGroupItemIDs;
            }

            public void setAttrGroupItemIDs(String attrGroupItemIDs) {
                this.attrGroupItemIDs = attrGroupItemIDs;
            }

            public int getAutoID() {
                return autoID;
            }

            public void setAutoID(int autoID) {
                this.autoID = autoID;
            }

            public int getBrandID() {
                return brandID;
            }

            public void setBrandID(int brandID) {
                this.brandID = brandID;
            }

            public int getBuyCount() {
                return buyCount;
            }

            public void setBuyCount(int buyCount) {
                this.buyCount = buyCount;
            }

            public int getCategoryID() {
                return categoryID;
            }

            public void setCategoryID(int categoryID) {
                this.categoryID = categoryID;
            }

            public String getCategoryName() {
                return categoryName;
            }

            public void setCategoryName(String categoryName) {
                this.categoryName = categoryName;
            }

            public int getCommendType() {
                return commendType;
            }

            public void setCommendType(int commendType) {
                this.commendType = commendType;
            }

            public double getConfigDeliveryPrice() {
                return configDeliveryPrice;
            }

            public void setConfigDeliveryPrice(double configDeliveryPrice) {
                this.configDeliveryPrice = configDeliveryPrice;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public double getCostPrice() {
                return costPrice;
            }

            public void setCostPrice(double costPrice) {
                this.costPrice = costPrice;
            }

            public double getDeliveryPrice() {
                return deliveryPrice;
            }

            public void setDeliveryPrice(double deliveryPrice) {
                this.deliveryPrice = deliveryPrice;
            }

            public double getDiscount() {
                return discount;
            }

            public void setDiscount(double discount) {
                this.discount = discount;
            }

            public int getInventoryTotal() {
                return inventoryTotal;
            }

            public void setInventoryTotal(int inventoryTotal) {
                this.inventoryTotal = inventoryTotal;
            }

            public int getInventoryWarnTotal() {
                return inventoryWarnTotal;
            }

            public void setInventoryWarnTotal(int inventoryWarnTotal) {
                this.inventoryWarnTotal = inventoryWarnTotal;
            }

            public int getIsForceDeliveryMoney() {
                return isForceDeliveryMoney;
            }

            public void setIsForceDeliveryMoney(int isForceDeliveryMoney) {
                this.isForceDeliveryMoney = isForceDeliveryMoney;
            }

            public int getIsShare() {
                return isShare;
            }

            public void setIsShare(int isShare) {
                this.isShare = isShare;
            }

            public int getIsShow() {
                return isShow;
            }

            public void setIsShow(int isShow) {
                this.isShow = isShow;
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

            public String getMerchantPassportName() {
                return merchantPassportName;
            }

            public void setMerchantPassportName(String merchantPassportName) {
                this.merchantPassportName = merchantPassportName;
            }

            public int getNeedDigitalCashValue() {
                return needDigitalCashValue;
            }

            public void setNeedDigitalCashValue(int needDigitalCashValue) {
                this.needDigitalCashValue = needDigitalCashValue;
            }

            public int getNeedEMoney() {
                return needEMoney;
            }

            public void setNeedEMoney(int needEMoney) {
                this.needEMoney = needEMoney;
            }

            public int getNeedGiftMoney() {
                return needGiftMoney;
            }

            public void setNeedGiftMoney(int needGiftMoney) {
                this.needGiftMoney = needGiftMoney;
            }

            public int getNeedSecondCoinValue() {
                return needSecondCoinValue;
            }

            public void setNeedSecondCoinValue(int needSecondCoinValue) {
                this.needSecondCoinValue = needSecondCoinValue;
            }

            public int getNeedShoppingMoney() {
                return needShoppingMoney;
            }

            public void setNeedShoppingMoney(int needShoppingMoney) {
                this.needShoppingMoney = needShoppingMoney;
            }

            public int getNeedSpecialEMoney() {
                return needSpecialEMoney;
            }

            public void setNeedSpecialEMoney(int needSpecialEMoney) {
                this.needSpecialEMoney = needSpecialEMoney;
            }

            public double getPV() {
                return pV;
            }

            public void setPV(double pV) {
                this.pV = pV;
            }

            public int getPageNum() {
                return pageNum;
            }

            public void setPageNum(int pageNum) {
                this.pageNum = pageNum;
            }

            public int getPageSize() {
                return pageSize;
            }

            public void setPageSize(int pageSize) {
                this.pageSize = pageSize;
            }

            public int getPassportID() {
                return passportID;
            }

            public void setPassportID(int passportID) {
                this.passportID = passportID;
            }

            public String getPictureBig() {
                return pictureBig;
            }

            public void setPictureBig(String pictureBig) {
                this.pictureBig = pictureBig;
            }

            public String getPictureSmall() {
                return pictureSmall;
            }

            public void setPictureSmall(String pictureSmall) {
                this.pictureSmall = pictureSmall;
            }

            public int getPid() {
                return pid;
            }

            public void setPid(int pid) {
                this.pid = pid;
            }

            public double getPlainTaxRates() {
                return plainTaxRates;
            }

            public void setPlainTaxRates(double plainTaxRates) {
                this.plainTaxRates = plainTaxRates;
            }

            public double getPrice() {
                return price;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public String getProductName() {
                return productName;
            }

            public void setProductName(String productName) {
                this.productName = productName;
            }

            public int getProductType() {
                return productType;
            }

            public void setProductType(int productType) {
                this.productType = productType;
            }

            public int getRebateMoneyPercent() {
                return rebateMoneyPercent;
            }

            public void setRebateMoneyPercent(int rebateMoneyPercent) {
                this.rebateMoneyPercent = rebateMoneyPercent;
            }

            public int getRebateMoneyType() {
                return rebateMoneyType;
            }

            public void setRebateMoneyType(int rebateMoneyType) {
                this.rebateMoneyType = rebateMoneyType;
            }

            public int getSalesVolume() {
                return salesVolume;
            }

            public void setSalesVolume(int salesVolume) {
                this.salesVolume = salesVolume;
            }

            public int getSortID() {
                return sortID;
            }

            public void setSortID(int sortID) {
                this.sortID = sortID;
            }

            public String getSummary() {
                return summary;
            }

            public void setSummary(String summary) {
                this.summary = summary;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            public int getValidDays() {
                return validDays;
            }

            public void setValidDays(int validDays) {
                this.validDays = validDays;
            }

            public int getValueAddedTaxRates() {
                return valueAddedTaxRates;
            }

            public void setValueAddedTaxRates(int valueAddedTaxRates) {
                this.valueAddedTaxRates = valueAddedTaxRates;
            }

            public int getViewCount() {
                return viewCount;
            }

            public void setViewCount(int viewCount) {
                this.viewCount = viewCount;
            }

            public double getVisitorPrice() {
                return visitorPrice;
            }

            public void setVisitorPrice(double visitorPrice) {
                this.visitorPrice = visitorPrice;
            }

            public double getWeight() {
                return weight;
            }

            public void setWeight(double weight) {
                this.weight = weight;
            }

            public String getBrandName() {
                return brandName;
            }

            public void setBrandName(String brandName) {
                this.brandName = brandName;
            }

            public String getKeywords() {
                return keywords;
            }

            public void setKeywords(String keywords) {
                this.keywords = keywords;
            }

            public String getModel() {
                return model;
            }

            public void setModel(String model) {
                this.model = model;
            }

            public String getProductNumber() {
                return productNumber;
            }

            public void setProductNumber(String productNumber) {
                this.productNumber = productNumber;
            }

            public String getSEODescription() {
                return sEODescription;
            }

            public void setSEODescription(String sEODescription) {
                this.sEODescription = sEODescription;
            }

            public String getSEOKeywords() {
                return sEOKeywords;
            }

            public void setSEOKeywords(String sEOKeywords) {
                this.sEOKeywords = sEOKeywords;
            }

            /**
             * Strings print inside single quotes and numbers print bare, so a missing summary
             * shows as summary='null' while a zero price shows as price=0.0. Double.toString
             * switches to exponent form at ten million, so a price of 12000000.0 prints as
             * price=1.2E7.
             */
            @Override
            public String toString() {
                return "ProductListBean{" +
                        "addTime='" + addTime + '\'' +
                        ", attrAllGroupItemIDs='" + attrAllGroupItemIDs + '\'' +
                        ", attrGroupIDs='" + attrGroupIDs + '\'' +
                        ", attrGroupItemIDs='" + attrGroupItemIDs + '\'' +
                        ", autoID=" + autoID +
                        ", brandID=" + brandID +
                        ", buyCount=" + buyCount +
                        ", categoryID=" + categoryID +
                        ", categoryName='" + categoryName + '\'' +
                        ", commendType=" + commendType +
                        ", configDeliveryPrice=" + configDeliveryPrice +
                        ", content='" + content + '\'' +
                        ", costPrice=" + costPrice +
                        ", deliveryPrice=" + deliveryPrice +
                        ", discount=" + discount +
                        ", inventoryTotal=" + inventoryTotal +
                        ", inventoryWarnTotal=" + inventoryWarnTotal +
                        ", isForceDeliveryMoney=" + isForceDeliveryMoney +
                        ", isShare=" + isShare +
                        ", isShow=" + isShow +
                        ", level=" + level +
                        ", marketPrice=" + marketPrice +
                        ", merchantPassportID=" + merchantPassportID +
                        ", merchantPassportName='" + merchantPassportName + '\'' +
                        ", needDigitalCashValue=" + needDigitalCashValue +
                        ", needEMoney=" + needEMoney +
                        ", needGiftMoney=" + needGiftMoney +
                        ", needSecondCoinValue=" + needSecondCoinValue +
                        ", needShoppingMoney=" + needShoppingMoney +
                        ", needSpecialEMoney=" + needSpecialEMoney +
                        ", pV=" + pV +
                        ", pageNum=" + pageNum +
                        ", pageSize=" + pageSize +
                        ", passportID=" + passportID +
                        ", pictureBig='" + pictureBig + '\'' +
                        ", pictureSmall='" + pictureSmall + '\'' +
                        ", pid=" + pid +
                        ", plainTaxRates=" + plainTaxRates +
                        ", price=" + price +
                        ", productName='" + productName + '\'' +
                        ", productType=" + productType +
                        ", rebateMoneyPercent=" + rebateMoneyPercent +
                        ", rebateMoneyType=" + rebateMoneyType +
                        ", salesVolume=" + salesVolume +
                        ", sortID=" + sortID +
                        ", summary='" + summary + '\'' +
                        ", unit='" + unit + '\'' +
                        ", updateTime='" + updateTime + '\'' +
                        ", validDays=" + validDays +
                        ", valueAddedTaxRates=" + valueAddedTaxRates +
                        ", viewCount=" + viewCount +
                        ", visitorPrice=" + visitorPrice +
                        ", weight=" + weight +
                        ", brandName='" + brandName + '\'' +
                        ", keywords='" + keywords + '\'' +
                        ", model='" + model + '\'' +
                        ", productNumber='" + productNumber + '\'' +
                        ", sEODescription='" + sEODescription + '\'' +
                        ", sEOKeywords='" + sEOKeywords + '\'' +
                        '}';
            }
        }

        /**
         * One product image from DataBean.productImgList. imagePath holds the raw value, and
         * getFullImagePath returns the address built from it.
         */
        public static class ProductImgListBean {
            /**
             * Like the other beans, each field is filled by Gson from a JSON key with the same
             * name under default naming; there is no constructor that sets them.
             */
            private String addTime;
            private int autoID;
            private String fullImagePath;
            private int imageID;
            private String imagePath;
            private int imageType;
            private int merchantPassportID;
            private int productID;
            private String productImageName;
            private String updateTime;


            /**
             * Rebuilds the value on every call by passing the current imagePath to
             * ProtocolUtil.getFullServerUrlForMall. The result follows later setImagePath calls,
             * and whatever Gson stored in the fullImagePath field has no effect on what this
             * returns.
             */
            public String getFullImagePath() {
                return ProtocolUtil.getFullServerUrlForMall(getImagePath());
            }


            public String getAddTime() {
                return addTime;
            }

            public void setAddTime(String addTime) {
                this.addTime = addTime;
            }

            /**
             * autoID and imageID are stored separately, and nothing here links one to the other.
             */
            public int getAutoID() {
                return autoID;
            }

            public void setAutoID(int autoID) {
                this.autoID = autoID;
            }

            public int getImageID() {
                return imageID;
            }

            public void setImageID(int imageID) {
                this.imageID = imageID;
            }

            /**
             * Returns the raw path exactly as parsed, without ProtocolUtil. Use getFullImagePath
             * when a complete address is needed.
             */
            public String getImagePath() {
                return imagePath;
            }

            /**
             * Changing the path also changes what getFullImagePath returns from then on, because
             * that getter recomputes from this field each time.
             */
            public void setImagePath(String imagePath) {
                this.imagePath = imagePath;
            }

            /**
             * An int code used as sent. No method in this bean branches on it.
             */
            public int getImageType() {
                return imageType;
            }

            public void setImageType(int imageType) {
                this.imageType = imageType;
            }

            public int getMerchantPassportID() {
                return merchantPassportID;
            }

            public void setMerchantPassportID(int merchantPassportID) {
                this.merchantPassportID = merchantPassportID;
            }

            /**
             * The product this image belongs to, stored without any check against
             * DataBean.productDetailMiniMo or the entries of productList.
             */
            public int getProductID() {
                return productID;
            }

            public void setProductID(int productID) {
                this.productID = productID;
            }

            public String getProductImageName() {
                return productImageName;
            }

            public void setProductImageName(String productImageName) {
                this.productImageName = productImageName;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            /**
             * Prints imagePath, the raw value, and leaves out fullImagePath entirely. A logged
             * entry therefore never shows the address that getFullImagePath would produce.
             */
            @Override
            public String toString() {
                return "ProductImgListBean{" +
                        "addTime='" + addTime + '\'' +
                        ", autoID=" + autoID +
                        ", imageID=" + imageID +
                        ", imagePath='" + imagePath + '\'' +
                        ", imageType=" + imageType +
                        ", merchantPassportID=" + merchantPassportID +
                        ", productID=" + productID +
                        ", productImageName='" + productImageName + '\'' +
                        ", updateTime='" + updateTime + '\'' +
                        '}';
            }
        }

        /**
         * One comment from DataBean.productCommentVoList. It holds the reviewer's identity, the
         * ordered product and the comment content as separate plain fields filled straight from
         * the JSON.
         */
        public static class ProductCommentVoListBean {
            private String addTime;
            private int autoID;
            private String commentContent;
            /**
             * A single image string. Gson drops JSON keys that have no matching field, so only the
             * value sent under exactly commentImg1 is kept.
             */
            private String commentImg1;
            private int commentType;
            /**
             * headImgUrl and the picture fields are returned as parsed. None of them passes
             * through ProtocolUtil the way ProductImgListBean.getFullImagePath does.
             */
            private String headImgUrl;
            /**
             * An int flag, not a boolean, so a JSON true here fails the parse. Nothing in this
             * bean hides passportName or realName based on it; that choice belongs to the code
             * that shows the comment.
             */
            private int isAnonymity;
            /**
             * Also an int flag. The comment bean holds no reply text, so a nonzero value here is
             * only a marker.
             */
            private int isHasReply;
            private int merchantPassportID;
            private int objectType;
            /**
             * orderID and orderProductID are both ints, so IDs beyond 2147483647 fail the parse
             * just as they would for autoID.
             */
            private int orderID;
            private int orderProductID;
            private int passportID;
            private String passportName;
            private String pictureBig;
            private String pictureSmall;
            private String productCategoryName;
            private int productID;
            private String productName;
            private String realName;
            /**
             * Stored as sent, with no range check. A star value of 7 or -1 is kept unchanged, so
             * any clamping for display happens in the caller.
             */
            private int star;

            public String getAddTime() {
                return addTime;
            }

            public void setAddTime(String addTime) {
                this.addTime = addTime;
            }

            public int getAutoID() {
                return autoID;
            }

            public void setAutoID(int autoID) {
                this.autoID = autoID;
            }

            public String getCommentContent() {
                return commentContent;
            }

            public void setCommentContent(String commentContent) {
                this.commentContent = commentContent;
            }

            public String getCommentImg1() {
                return commentImg1;
            }

            public void setCommentImg1(String commentImg1) {
                this.commentImg1 = commentImg1;
            }

            public int getCommentType() {
                return commentType;
            }

            public void setCommentType(int commentType) {
                this.commentType = commentType;
            }

            public String getHeadImgUrl() {
                return headImgUrl;
            }

            public void setHeadImgUrl(String headImgUrl) {
                this.headImgUrl = headImgUrl;
            }

            public int getIsAnonymity() {
                return isAnonymity;
            }

            public void setIsAnonymity(int isAnonymity) {
                this.isAnonymity = isAnonymity;
            }

            public int getIsHasReply() {
                return isHasReply;
            }

            public void setIsHasReply(int isHasReply) {
                this.isHasReply = isHasReply;
            }

            public int getMerchantPassportID() {
                return merchantPassportID;
            }

            public void setMerchantPassportID(int merchantPassportID) {
                this.merchantPassportID = merchantPassportID;
            }

            public int getObjectType() {
                return objectType;
            }

            public void setObjectType(int objectType) {
                this.objectType = objectType;
            }

            public int getOrderID() {
                return orderID;
            }

            public void setOrderID(int orderID) {
                this.orderID = orderID;
            }

            public int getOrderProductID() {
                return orderProductID;
            }

            public void setOrderProductID(int orderProductID) {
                this.orderProductID = orderProductID;
            }

            public int getPassportID() {
                return passportID;
            }

            public void setPassportID(int passportID) {
                this.passportID = passportID;
            }

            public String getPassportName() {
                return passportName;
            }

            public void setPassportName(String passportName) {
                this.passportName = passportName;
            }

            public String getPictureBig() {
                return pictureBig;
            }

            public void setPictureBig(String pictureBig) {
                this.pictureBig = pictureBig;
            }

            public String getPictureSmall() {
                return pictureSmall;
            }

            public void setPictureSmall(String pictureSmall) {
                this.pictureSmall = pictureSmall;
            }

            public String getProductCategoryName() {
                return productCategoryName;
            }

            public void setProductCategoryName(String productCategoryName) {
                this.productCategoryName = productCategoryName;
            }

            public int getProductID() {
                return productID;
            }

            public void setProductID(int productID) {
                this.productID = productID;
            }

            public String getProductName() {
                return productName;
            }

            public void setProductName(String productName) {
                this.productName = productName;
            }

            public String getRealName() {
                return realName;
            }

            public void setRealName(String realName) {
                this.realName = realName;
            }

            public int getStar() {
                return star;
            }

            public void setStar(int star) {
                this.star = star;
            }

            /**
             * Prints every field. commentContent is printed in full inside single quotes, so a
             * long comment makes the whole string long, and a missing one shows as 'null'.
             */
            @Override
            public String toString() {
                return "ProductCommentVoListBean{" +
                        "addTime='" + addTime + '\'' +
                        ", autoID=" + autoID +
                        ", commentContent='" + commentContent + '\'' +
                        ", commentImg1='" + commentImg1 + '\'' +
                        ", commentType=" + commentType +
                        ", headImgUrl='" + headImgUrl + '\'' +
                        ", isAnonymity=" + isAnonymity +
                        ", isHasReply=" + isHasReply +
                        ", merchantPassportID=" + merchantPassportID +
                        ", objectType=" + objectType +
                        ", orderID=" + orderID +
                        ", orderProductID=" + orderProductID +
                        ", passportID=" + passportID +
                        ", passportName='" + passportName + '\'' +
                        ", pictureBig='" + pictureBig + '\'' +
                        ", pictureSmall='" + pictureSmall + '\'' +
                        ", productCategoryName='" + productCategoryName + '\'' +
                        ", productID=" + productID +
                        ", productName='" + productName + '\'' +
                        ", realName='" + realName + '\'' +
                        ", star=" + star +
                        '}';
            }
        }

        /**
         * One spec group from DataBean.groupList. groupName labels the group, and groupItemList
         * holds its choosable values as GroupItemListBean entries.
         */
        public static class GroupListBean {
            private int autoID;
            private String groupName;
            /**
             * pageNum and pageSize are kept as sent, and nothing in this class uses them to slice
             * groupItemList.
             */
            private int pageNum;
            private int pageSize;
            private int passportID;
            private int pid;
            /**
             * Null when the group arrives without an item list and empty for an empty array. Code
             * that walks every group checks each group's list separately.
             */
            private List<GroupItemListBean> groupItemList;

            public int getAutoID() {
                return autoID;
            }

            public void setAutoID(int autoID) {
                this.autoID = autoID;
            }

            public String getGroupName() {
                return groupName;
            }

            public void setGroupName(String groupName) {
                this.groupName = groupName;
            }

            public int getPageNum() {
                return pageNum;
            }

            public void setPageNum(int pageNum) {
                this.pageNum = pageNum;
            }

            public int getPageSize() {
                return pageSize;
            }

            public void setPageSize(int pageSize) {
                this.pageSize = pageSize;
            }

            public int getPassportID() {
                return passportID;
            }

            public void setPassportID(int passportID) {
                this.passportID = passportID;
            }

            public int getPid() {
                return pid;
            }

            public void setPid(int pid) {
                this.pid = pid;
            }

            /**
             * Returns the live list, so sorting or removing items through it changes this group
             * for every holder.
             */
            public List<GroupItemListBean> getGroupItemList() {
                return groupItemList;
            }

            public void setGroupItemList(List<GroupItemListBean> groupItemList) {
                this.groupItemList = groupItemList;
            }

            /**
             * Nests each item's own toString inside the group's text. A group with two items
             * prints groupItemList=[GroupItemListBean{...}, GroupItemListBean{...}].
             */
            @Override
            public String toString() {
                return "GroupListBean{" +
                        "autoID=" + autoID +
                        ", groupName='" + groupName + '\'' +
                        ", pageNum=" + pageNum +
                        ", pageSize=" + pageSize +
                        ", passportID=" + passportID +
                        ", pid=" + pid +
                        ", groupItemList=" + groupItemList +
                        '}';
            }

            /**
             * One selectable value inside a spec group, with its display name, order, stock count
             * and visibility marker.
             */
            public static class GroupItemListBean {
                private String attrName;
                /**
                 * attrOrder is only stored. The list keeps the order of the JSON array, and
                 * nothing here sorts it by this value.
                 */
                private int attrOrder;
                private int autoID;
                /**
                 * Holds whatever group ID the server sent. No check ties it to the autoID of the
                 * GroupListBean that contains this item.
                 */
                private int groupID;
                /**
                 * Stock for this single value as an int. A missing key reads as 0, which looks the
                 * same as a value that is sold out.
                 */
                private int inventory;
                /**
                 * A String, while the isShow fields on ProductListBean and BrandCategoryBean are
                 * ints. Gson turns a JSON number 1 into the text "1", so callers must compare it
                 * as text, not as a number.
                 */
                private String isShow;

                public String getAttrName() {
                    return attrName;
                }

                public void setAttrName(String attrName) {
                    this.attrName = attrName;
                }

                public int getAttrOrder() {
                    return attrOrder;
                }

                public void setAttrOrder(int attrOrder) {
                    this.attrOrder = attrOrder;
                }

                public int getAutoID() {
                    return autoID;
                }

                public void setAutoID(int autoID) {
                    this.autoID = autoID;
                }

                public int getGroupID() {
                    return groupID;
                }

                public void setGroupID(int groupID) {
                    this.groupID = groupID;
                }

                public int getInventory() {
                    return inventory;
                }

                public void setInventory(int inventory) {
                    this.inventory = inventory;
                }

                public String getIsShow() {
                    return isShow;
                }

                public void setIsShow(String isShow) {
                    this.isShow = isShow;
                }

                /**
                 * isShow prints in quotes because it is a String, so a missing value shows as
                 * isShow='null', not 0.
                 */
                @Override
                public String toString() {
                    return "GroupItemListBean{" +
                            "attrName='" + attrName + '\'' +
                            ", attrOrder=" + attrOrder +
                            ", autoID=" + autoID +
                            ", groupID=" + groupID +
                            ", inventory=" + inventory +
                            ", isShow='" + isShow + '\'' +
                            '}';
                }
            }
        }

        /**
         * The main product record, reached through DataBean.getProductDetailMiniMo. Its fields
         * overlap with ProductListBean but form a separate class, so a change to one type's fields
         * does not carry over to the other.
         */
        public static class ProductDetailMiniMoBean {
            private String addTime;
            /**
             * analogSalesVolume and salesVolume are kept side by side. Nothing here adds or
             * chooses between them, so whichever one is displayed is chosen by the caller.
             */
            private int analogSalesVolume;
            private String attrAllGroupItemIDs;
            private String attrGroupIDs;
            private String attrGroupItemIDs;
            private int autoID;
            /**
             * A double, so fractional amounts parse, unlike the int need* amounts on
             * ProductListBean.
             */
            private double bonusMoney;
            private int brandID;
            private String brandName;
            private int buyCount;
            private int categoryID;
            private String categoryName;
            private int commendType;
            private double configDeliveryPrice;
            private String content;
            private double costPrice;
            /**
             * deliveryMoneyPattern, configDeliveryPrice, deliveryPrice and isForceDeliveryMoney
             * are all stored, but the bean does not work out which delivery charge applies.
             */
            private int deliveryMoneyPattern;
            private double deliveryPrice;
            private double discount;
            private int inventoryTotal;
            private int inventoryWarnTotal;
            private int isForceDeliveryMoney;
            private int isShare;
            /**
             * An int flag kept apart from DataBean.activityProduct, which is a boolean. Neither
             * value is derived from the other.
             */
            private int isSpecialProduct;
            private int level;
            private double marketPrice;
            private int merchantPassportID;
            /**
             * An int code stored as sent. No method branches on onlineType or shapes.
             */
            private int onlineType;
            private double pV;
            private String pictureBig;
            private String pictureSmall;
            private double price;
            private String productName;
            private int productType;
            private int rebateMoneyPercent;
            private int rebateMoneyType;
            private int salesVolume;
            private int shapes;
            private String summary;
            /**
             * An int, so a fractional ratio such as 1.5 in the JSON fails the parse, and no ratio
             * is applied to any amount here.
             */
            private int transferRatio;
            private String unit;
            private String updateTime;
            private int validDays;
            private int viewCount;
            private double weight;

            public String getAddTime() {
                return addTime;
            }

            public void setAddTime(String addTime) {
                this.addTime = addTime;
            }

            public int getAnalogSalesVolume() {
                return analogSalesVolume;
            }

            public void setAnalogSalesVolume(int analogSalesVolume) {
                this.analogSalesVolume = analogSalesVolume;
            }

            public String getAttrAllGroupItemIDs() {
                return attrAllGroupItemIDs;
            }

            public void setAttrAllGroupItemIDs(String attrAllGroupItemIDs) {
                this.attrAllGroupItemIDs = attrAllGroupItemIDs;
            }

            public String getAttrGroupIDs() {
                return attrGroupIDs;
            }

            public void setAttrGroupIDs(String attrGroupIDs) {
                this.attrGroupIDs = attrGroupIDs;
            }

            public String getAttrGroupItemIDs() {
                return attrGroupItemIDs;
            }

            public void setAttrGroupItemIDs(String attrGroupItemIDs) {
                this.attrGroupItemIDs = attrGroupItemIDs;
            }

            public int getAutoID() {
                return autoID;
            }

            public void setAutoID(int autoID) {
                this.autoID = autoID;
            }

            public double getBonusMoney() {
                return bonusMoney;
            }

            public void setBonusMoney(double bonusMoney) {
                this.bonusMoney = bonusMoney;
            }

            public int getBrandID() {
                return brandID;
            }

            public void setBrandID(int brandID) {
                this.brandID = brandID;
            }

            public String getBrandName() {
                return brandName;
            }

            public void setBrandName(String brandName) {
                this.brandName = brandName;
            }

            public int getBuyCount() {
                return buyCount;
            }

            public void setBuyCount(int buyCount) {
                this.buyCount = buyCount;
            }

            public int getCategoryID() {
                return categoryID;
            }

            public void setCategoryID(int categoryID) {
                this.categoryID = categoryID;
            }

            public String getCategoryName() {
                return categoryName;
            }

            public void setCategoryName(String categoryName) {
                this.categoryName = categoryName;
            }

            public int getCommendType() {
                return commendType;
            }

            public void setCommendType(int commendType) {
                this.commendType = commendType;
            }

            public double getConfigDeliveryPrice() {
                return configDeliveryPrice;
            }

            public void setConfigDeliveryPrice(double configDeliveryPrice) {
                this.configDeliveryPrice = configDeliveryPrice;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public double getCostPrice() {
                return costPrice;
            }

            public void setCostPrice(double costPrice) {
                this.costPrice = costPrice;
            }

            public int getDeliveryMoneyPattern() {
                return deliveryMoneyPattern;
            }

            public void setDeliveryMoneyPattern(int deliveryMoneyPattern) {
                this.deliveryMoneyPattern = deliveryMoneyPattern;
            }

            public double getDeliveryPrice() {
                return deliveryPrice;
            }

            public void setDeliveryPrice(double deliveryPrice) {
                this.deliveryPrice = deliveryPrice;
            }

            public double getDiscount() {
                return discount;
            }

            public void setDiscount(double discount) {
                this.discount = discount;
            }

            public int getInventoryTotal() {
                return inventoryTotal;
            }

            public void setInventoryTotal(int inventoryTotal) {
                this.inventoryTotal = inventoryTotal;
            }

            public int getInventoryWarnTotal() {
                return inventoryWarnTotal;
            }

            public void setInventoryWarnTotal(int inventoryWarnTotal) {
                this.inventoryWarnTotal = inventoryWarnTotal;
            }

            public int getIsForceDeliveryMoney() {
                return isForceDeliveryMoney;
            }

            public void setIsForceDeliveryMoney(int isForceDeliveryMoney) {
                this.isForceDeliveryMoney = isForceDeliveryMoney;
            }

            public int getIsShare() {
                return isShare;
            }

            public void setIsShare(int isShare) {
                this.isShare = isShare;
            }

            public int getIsSpecialProduct() {
                return isSpecialProduct;
            }

            public void setIsSpecialProduct(int isSpecialProduct) {
                this.isSpecialProduct = isSpecialProduct;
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

            public int getOnlineType() {
                return onlineType;
            }

            public void setOnlineType(int onlineType) {
                this.onlineType = onlineType;
            }

            public double getPV() {
                return pV;
            }

            public void setPV(double pV) {
                this.pV = pV;
            }

            public String getPictureBig() {
                return pictureBig;
            }

            public void setPictureBig(String pictureBig) {
                this.pictureBig = pictureBig;
            }

            public String getPictureSmall() {
                return pictureSmall;
            }

            public void setPictureSmall(String pictureSmall) {
                this.pictureSmall = pictureSmall;
            }

            /**
             * Always returns a double, whichever setPrice overload stored it, so a price set as 5
             * reads back as 5.0.
             */
            public double getPrice() {
                return price;
            }

            /**
             * An int overload next to the double one. A call such as setPrice(5) picks this
             * version by exact match and stores 5.0 after widening, while setPrice(5L) skips it
             * and widens to the double version. Gson fills price directly and calls neither
             * setter.
             */
            public void setPrice(int price) {
                this.price = price;
            }

            /**
             * Stores the value unchanged, including negative values or NaN, since nothing here
             * checks the range.
             */
            public void setPrice(double price) {
                this.price = price;
            }

            public String getProductName() {
                return productName;
            }

            public void setProductName(String productName) {
                this.productName = productName;
            }

            public int getProductType() {
                return productType;
            }

            public void setProductType(int productType) {
                this.productType = productType;
            }

            public int getRebateMoneyPercent() {
                return rebateMoneyPercent;
            }

            public void setRebateMoneyPercent(int rebateMoneyPercent) {
                this.rebateMoneyPercent = rebateMoneyPercent;
            }

            public int getRebateMoneyType() {
                return rebateMoneyType;
            }

            public void setRebateMoneyType(int rebateMoneyType) {
                this.rebateMoneyType = rebateMoneyType;
            }

            public int getSalesVolume() {
                return salesVolume;
            }

            public void setSalesVolume(int salesVolume) {
                this.salesVolume = salesVolume;
            }

            public int getShapes() {
                return shapes;
            }

            public void setShapes(int shapes) {
                this.shapes = shapes;
            }

            public String getSummary() {
                return summary;
            }

            public void setSummary(String summary) {
                this.summary = summary;
            }

            public int getTransferRatio() {
                return transferRatio;
            }

            public void setTransferRatio(int transferRatio) {
                this.transferRatio = transferRatio;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            public int getValidDays() {
                return validDays;
            }

            public void setValidDays(int validDays) {
                this.validDays = validDays;
            }

            public int getViewCount() {
                return viewCount;
            }

            public void setViewCount(int viewCount) {
                this.viewCount = viewCount;
            }

            public double getWeight() {
                return weight;
            }

            public void setWeight(double weight) {
                this.weight = weight;
            }

            /**
             * price prints through Double.toString, so a price set through setPrice(5) appears as
             * price=5.0, and values of ten million or more appear in exponent form.
             */
            @Override
            public String toString() {
                return "ProductDetailMiniMoBean{" +
                        "addTime='" + addTime + '\'' +
                        ", analogSalesVolume=" + analogSalesVolume +
                        ", attrAllGroupItemIDs='" + attrAllGroupItemIDs + '\'' +
                        ", attrGroupIDs='" + attrGroupIDs + '\'' +
                        ", attrGroupItemIDs='" + attrGroupItemIDs + '\'' +
                        ", autoID=" + autoID +
                        ", bonusMoney=" + bonusMoney +
                        ", brandID=" + brandID +
                        ", brandName='" + brandName + '\'' +
                        ", buyCount=" + buyCount +
                        ", categoryID=" + categoryID +
                        ", categoryName='" + categoryName + '\'' +
                        ", commendType=" + commendType +
                        ", configDeliveryPrice=" + configDeliveryPrice +
                        ", content='" + content + '\'' +
                        ", costPrice=" + costPrice +
                        ", deliveryMoneyPattern=" + deliveryMoneyPattern +
                        ", deliveryPrice=" + deliveryPrice +
                        ", discount=" + discount +
                        ", inventoryTotal=" + inventoryTotal +
                        ", inventoryWarnTotal=" + inventoryWarnTotal +
                        ", isForceDeliveryMoney=" + isForceDeliveryMoney +
                        ", isShare=" + isShare +
                        ", isSpecialProduct=" + isSpecialProduct +
                        ", level=" + level +
                        ", marketPrice=" + marketPrice +
                        ", merchantPassportID=" + merchantPassportID +
                        ", onlineType=" + onlineType +
                        ", pV=" + pV +
                        ", pictureBig='" + pictureBig + '\'' +
                        ", pictureSmall='" + pictureSmall + '\'' +
                        ", price=" + price +
                        ", productName='" + productName + '\'' +
                        ", productType=" + productType +
                        ", rebateMoneyPercent=" + rebateMoneyPercent +
                        ", rebateMoneyType=" + rebateMoneyType +
                        ", salesVolume=" + salesVolume +
                        ", shapes=" + shapes +
                        ", summary='" + summary + '\'' +
                        ", transferRatio=" + transferRatio +
                        ", unit='" + unit + '\'' +
                        ", updateTime='" + updateTime + '\'' +
                        ", validDays=" + validDays +
                        ", viewCount=" + viewCount +
                        ", weight=" + weight +
                        '}';
            }
        }

        /**
         * Represents a JSON object keyed by money type. Only one key is declared, so Gson keeps
         * that entry and silently drops every other key in the object.
         */
        public static class MoneyTypeMapBean {
            /**
             * The annotation maps the JSON key "2" onto this field, since "2" cannot be a Java
             * identifier. Renaming moneyType2 is harmless as long as the annotation stays.
             */
            @SerializedName("2")
            private String moneyType2;

            /**
             * Returns the name held under the JSON key "2". It returns null when the reply's map
             * lacks that key or the whole map object is missing.
             */
            public String get_$2() {
                return moneyType2;
            }

            /**
             * Sets only the Java field. The annotation decides the JSON key, not this method's odd
             * name.
             */
            public void set_$2(String moneyType2) {
                this.moneyType2 = moneyType2;
            }

            /**
             * Labels the value _$2, matching the accessor names, not the field name moneyType2. A
             * missing entry prints as _$2='null'.
             */
            @Override
            public String toString() {
                return "MoneyTypeMapBean{" +
                        "_$2='" + moneyType2 + '\'' +
                        '}';
            }
        }

        /**
         * Service details for the merchant, reached through DataBean.getMerchantServiceMiniMo. Its
         * ID-like fields mix ints and Strings exactly as declared.
         */
        public static class MerchantServiceMiniMoBean {
            private int autoID;
            /**
             * A String, not a boolean, so a JSON true arrives as the text "true" and a number 1 as
             * "1". Callers compare text.
             */
            private String isVip;
            private int pageNum;
            private int pageSize;
            private int passportID;
            private int pid;
            /**
             * The field name must match the JSON key exactly as spelled, settindID, so correcting
             * the spelling here would stop Gson filling it.
             */
            private String settindID;
            /**
             * siteID is a String here, while the passport IDs in the same bean are ints, so
             * numeric JSON values arrive as their text form.
             */
            private String siteID;
            /**
             * A String here, while MerchantBasicBean.userLevel is an int. The same level can
             * therefore come in as text in one bean and as a number in the other.
             */
            private String userLevel;

            public int getAutoID() {
                return autoID;
            }

            public void setAutoID(int autoID) {
                this.autoID = autoID;
            }

            public String getIsVip() {
                return isVip;
            }

            public void setIsVip(String isVip) {
                this.isVip = isVip;
            }

            public int getPageNum() {
                return pageNum;
            }

            public void setPageNum(int pageNum) {
                this.pageNum = pageNum;
            }

            public int getPageSize() {
                return pageSize;
            }

            public void setPageSize(int pageSize) {
                this.pageSize = pageSize;
            }

            public int getPassportID() {
                return passportID;
            }

            public void setPassportID(int passportID) {
                this.passportID = passportID;
            }

            public int getPid() {
                return pid;
            }

            public void setPid(int pid) {
                this.pid = pid;
            }

            public String getSettindID() {
                return settindID;
            }

            public void setSettindID(String settindID) {
                this.settindID = settindID;
            }

            public String getSiteID() {
                return siteID;
            }

            public void setSiteID(String siteID) {
                this.siteID = siteID;
            }

            public String getUserLevel() {
                return userLevel;
            }

            public void setUserLevel(String userLevel) {
                this.userLevel = userLevel;
            }

            /**
             * String fields print quoted and ints bare, so the mixed types can be seen in the
             * output, for example isVip='1' next to pid=0.
             */
            @Override
            public String toString() {
                return "MerchantServiceMiniMoBean{" +
                        "autoID=" + autoID +
                        ", isVip='" + isVip + '\'' +
                        ", pageNum=" + pageNum +
                        ", pageSize=" + pageSize +
                        ", passportID=" + passportID +
                        ", pid=" + pid +
                        ", settindID='" + settindID + '\'' +
                        ", siteID='" + siteID + '\'' +
                        ", userLevel='" + userLevel + '\'' +
                        '}';
            }
        }

        /**
         * The merchant's account record, reached through DataBean.getMerchantBasic. Every field is
         * filled straight from the JSON, and no method derives or checks any of them.
         */
        public static class MerchantBasicBean {
            /**
             * activateType, auditStatus and the other int codes in this bean are stored as sent.
             * No method maps them to meanings or branches on them.
             */
            private int activateType;
            private String addFrom;
            private String addTime;
            private String address;
            private String advancedPassword;
            private int areaID;
            private int auditStatus;
            private int bankAreaID;
            /**
             * Balances in this bean mix types: bonusMoney, eMoney, earnestMoney, giftMoney,
             * investEMoney, shoppingMoney, specialEMoney and pV are doubles, while digitalCash,
             * secondCoin and prohibitMoney are ints. A fractional value under an int key fails the
             * whole parse.
             */
            private double bonusMoney;
            private int brandID;
            private String businessLicense;
            private String businessRegistration;
            private int commendPassportID;
            private String commendPassportName;
            private int deptID;
            /**
             * An int. A JSON value such as 10.5 here makes Gson fail the whole reply, even though
             * the same value would parse under eMoney.
             */
            private int digitalCash;
            /**
             * Under default naming the key must be exactly eMoney. The same rule applies to
             * iDCardPic, iDCardPicBack and pV, whose getters capitalise the first letter
             * differently.
             */
            private double eMoney;
            private double earnestMoney;
            private double giftMoney;
            private String iDCardPic;
            private String iDCardPicBack;
            private double investEMoney;
            /**
             * isDelete and isPaymentEarnestMoney are int flags, so a JSON boolean under either key
             * fails the parse, and a missing key reads as 0.
             */
            private int isDelete;
            private int isPaymentEarnestMoney;
            private int merchantType;
            private String mobile;
            private String nickname;
            private double pV;
            private int passportID;
            private String passportName;
            private int paymentEarnestMoneyType;
            private int prohibitMoney;
            private int prohibitType;
            private String realName;
            private int secondCoin;
            private double shoppingMoney;
            private double specialEMoney;
            /**
             * The four temp fields are plain ints with no accessor logic. Each is stored and
             * printed like any other field.
             */
            private int temp1;
            private int temp2;
            private int temp3;
            private int temp4;
            private String updateTime;
            private int userCommendTotal;
            /**
             * An int here, but a String in MerchantServiceMiniMoBean. The two values are not tied
             * together by anything in this class.
             */
            private int userLevel;
            private String userPassportName;
            private int userType;
            private int viewCount;

            public int getActivateType() {
                return activateType;
            }

            public void setActivateType(int activateType) {
                this.activateType = activateType;
            }

            public String getAddFrom() {
                return addFrom;
            }

            public void setAddFrom(String addFrom) {
                this.addFrom = addFrom;
            }

            public String getAddTime() {
                return addTime;
            }

            public void setAddTime(String addTime) {
                this.addTime = addTime;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getAdvancedPassword() {
                return advancedPassword;
            }

            public void setAdvancedPassword(String advancedPassword) {
                this.advancedPassword = advancedPassword;
            }

            public int getAreaID() {
                return areaID;
            }

            public void setAreaID(int areaID) {
                this.areaID = areaID;
            }

            public int getAuditStatus() {
                return auditStatus;
            }

            public void setAuditStatus(int auditStatus) {
                this.auditStatus = auditStatus;
            }

            public int getBankAreaID() {
                return bankAreaID;
            }

            public void setBankAreaID(int bankAreaID) {
                this.bankAreaID = bankAreaID;
            }

            public double getBonusMoney() {
                return bonusMoney;
            }

            public void setBonusMoney(double bonusMoney) {
                this.bonusMoney = bonusMoney;
            }

            public int getBrandID() {
                return brandID;
            }

            public void setBrandID(int brandID) {
                this.brandID = brandID;
            }

            public String getBusinessLicense() {
                return businessLicense;
            }

            public void setBusinessLicense(String businessLicense) {
                this.businessLicense = businessLicense;
            }

            public String getBusinessRegistration() {
                return businessRegistration;
            }

            public void setBusinessRegistration(String businessRegistration) {
                this.businessRegistration = businessRegistration;
            }

            public int getCommendPassportID() {
                return commendPassportID;
            }

            public void setCommendPassportID(int commendPassportID) {
                this.commendPassportID = commendPassportID;
            }

            public String getCommendPassportName() {
                return commendPassportName;
            }

            public void setCommendPassportName(String commendPassportName) {
                this.commendPassportName = commendPassportName;
            }

            public int getDeptID() {
                return deptID;
            }

            public void setDeptID(int deptID) {
                this.deptID = deptID;
            }

            public int getDigitalCash() {
                return digitalCash;
            }

            public void setDigitalCash(int digitalCash) {
                this.digitalCash = digitalCash;
            }

            public double getEMoney() {
                return eMoney;
            }

            public void setEMoney(double eMoney) {
                this.eMoney = eMoney;
            }

            public double getEarnestMoney() {
                return earnestMoney;
            }

            public void setEarnestMoney(double earnestMoney) {
                this.earnestMoney = earnestMoney;
            }

            public double getGiftMoney() {
                return giftMoney;
            }

            public void setGiftMoney(double giftMoney) {
                this.giftMoney = giftMoney;
            }

            public String getIDCardPic() {
                return iDCardPic;
            }

            public void setIDCardPic(String iDCardPic) {
                this.iDCardPic = iDCardPic;
            }

            public String getIDCardPicBack() {
                return iDCardPicBack;
            }

            public void setIDCardPicBack(String iDCardPicBack) {
                this.iDCardPicBack = iDCardPicBack;
            }

            public double getInvestEMoney() {
                return investEMoney;
            }

            public void setInvestEMoney(double investEMoney) {
                this.investEMoney = investEMoney;
            }

            public int getIsDelete() {
                return isDelete;
            }

            public void setIsDelete(int isDelete) {
                this.isDelete = isDelete;
            }

            public int getIsPaymentEarnestMoney() {
                return isPaymentEarnestMoney;
            }

            public void setIsPaymentEarnestMoney(int isPaymentEarnestMoney) {
                this.isPaymentEarnestMoney = isPaymentEarnestMoney;
            }

            public int getMerchantType() {
                return merchantType;
            }

            public void setMerchantType(int merchantType) {
                this.merchantType = merchantType;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public double getPV() {
                return pV;
            }

            public void setPV(double pV) {
                this.pV = pV;
            }

            public int getPassportID() {
                return passportID;
            }

            public void setPassportID(int passportID) {
                this.passportID = passportID;
            }

            public String getPassportName() {
                return passportName;
            }

            public void setPassportName(String passportName) {
                this.passportName = passportName;
            }

            public int getPaymentEarnestMoneyType() {
                return paymentEarnestMoneyType;
            }

            public void setPaymentEarnestMoneyType(int paymentEarnestMoneyType) {
                this.paymentEarnestMoneyType = paymentEarnestMoneyType;
            }

            public int getProhibitMoney() {
                return prohibitMoney;
            }

            public void setProhibitMoney(int prohibitMoney) {
                this.prohibitMoney = prohibitMoney;
            }

            public int getProhibitType() {
                return prohibitType;
            }

            public void setProhibitType(int prohibitType) {
                this.prohibitType = prohibitType;
            }

            public String getRealName() {
                return realName;
            }

            public void setRealName(String realName) {
                this.realName = realName;
            }

            public int getSecondCoin() {
                return secondCoin;
            }

            public void setSecondCoin(int secondCoin) {
                this.secondCoin = secondCoin;
            }

            public double getShoppingMoney() {
                return shoppingMoney;
            }

            public void setShoppingMoney(double shoppingMoney) {
                this.shoppingMoney = shoppingMoney;
            }

            public double getSpecialEMoney() {
                return specialEMoney;
            }

            public void setSpecialEMoney(double specialEMoney) {
                this.specialEMoney = specialEMoney;
            }

            public int getTemp1() {
                return temp1;
            }

            public void setTemp1(int temp1) {
                this.temp1 = temp1;
            }

            public int getTemp2() {
                return temp2;
            }

            public void setTemp2(int temp2) {
                this.temp2 = temp2;
            }

            public int getTemp3() {
                return temp3;
            }

            public void setTemp3(int temp3) {
                this.temp3 = temp3;
            }

            public int getTemp4() {
                return temp4;
            }

            public void setTemp4(int temp4) {
                this.temp4 = temp4;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            public int getUserCommendTotal() {
                return userCommendTotal;
            }

            public void setUserCommendTotal(int userCommendTotal) {
                this.userCommendTotal = userCommendTotal;
            }

            public int getUserLevel() {
                return userLevel;
            }

            public void setUserLevel(int userLevel) {
                this.userLevel = userLevel;
            }

            public String getUserPassportName() {
                return userPassportName;
            }

            public void setUserPassportName(String userPassportName) {
                this.userPassportName = userPassportName;
            }

            public int getUserType() {
                return userType;
            }

            public void setUserType(int userType) {
                this.userType = userType;
            }

            public int getViewCount() {
                return viewCount;
            }

            public void setViewCount(int viewCount) {
                this.viewCount = viewCount;
            }

            /**
             * Prints every field of the bean, quoting String values and leaving numbers bare. The
             * result can be long because the record has many fields.
             */
            @Override
            public String toString() {
                return "MerchantBasicBean{" +
                        "activateType=" + activateType +
                        ", addFrom='" + addFrom + '\'' +
                        ", addTime='" + addTime + '\'' +
                        ", address='" + address + '\'' +
                        ", advancedPassword='" + advancedPassword + '\'' +
                        ", areaID=" + areaID +
                        ", auditStatus=" + auditStatus +
                        ", bankAreaID=" + bankAreaID +
                        ", bonusMoney=" + bonusMoney +
                        ", brandID=" + brandID +
                        ", businessLicense='" + businessLicense + '\'' +
                        ", businessRegistration='" + businessRegistration + '\'' +
                        ", commendPassportID=" + commendPassportID +
                        ", commendPassportName='" + commendPassportName + '\'' +
                        ", deptID=" + deptID +
                        ", digitalCash=" + digitalCash +
                        ", eMoney=" + eMoney +
                        ", earnestMoney=" + earnestMoney +
                        ", giftMoney=" + giftMoney +
                        ", iDCardPic='" + iDCardPic + '\'' +
                        ", iDCardPicBack='" + iDCardPicBack + '\'' +
                        ", investEMoney=" + investEMoney +
                        ", isDelete=" + isDelete +
                        ", isPaymentEarnestMoney=" + isPaymentEarnestMoney +
                        ", merchantType=" + merchantType +
                        ", mobile='" + mobile + '\'' +
                        ", nickname='" + nickname + '\'' +
                        ", pV=" + pV +
                        ", passportID=" + passportID +
                        ", passportName='" + passportName + '\'' +
                        ", paymentEarnestMoneyType=" + paymentEarnestMoneyType +
                        ", prohibitMoney=" + prohibitMoney +
                        ", prohibitType=" + prohibitType +
                        ", realName='" + realName + '\'' +
                        ", secondCoin=" + secondCoin +
                        ", shoppingMoney=" + shoppingMoney +
                        ", specialEMoney=" + specialEMoney +
                        ", temp1=" + temp1 +
                        ", temp2=" + temp2 +
                        ", temp3=" + temp3 +
                        ", temp4=" + temp4 +
                        ", updateTime='" + updateTime + '\'' +
                        ", userCommendTotal=" + userCommendTotal +
                        ", userLevel=" + userLevel +
                        ", userPassportName='" + userPassportName + '\'' +
                        ", userType=" + userType +
                        ", viewCount=" + viewCount +
                        '}';
            }
        }

        /**
         * The brand's category record from DataBean.getBrandCategory. All its fields are ints, so
         * any JSON string, boolean or fractional value under these keys fails the parse.
         */
        public static class BrandCategoryBean {
            private int autoID;
            private int categoryID;
            private int categoryOrder;
            private int categoryTotal;
            private int categoryType;
            /**
             * An int flag, unlike GroupItemListBean.isShow, which holds text. A missing key reads
             * as 0.
             */
            private int isShow;
            private int passportID;
            /**
             * With default naming the JSON keys must be exactly qID and qIDEnd. Nothing here
             * checks that qIDEnd is at least qID.
             */
            private int qID;
            private int qIDEnd;

            public int getAutoID() {
                return autoID;
            }

            public void setAutoID(int autoID) {
                this.autoID = autoID;
            }

            public int getCategoryID() {
                return categoryID;
            }

            public void setCategoryID(int categoryID) {
                this.categoryID = categoryID;
            }

            public int getCategoryOrder() {
                return categoryOrder;
            }

            public void setCategoryOrder(int categoryOrder) {
                this.categoryOrder = categoryOrder;
            }

            public int getCategoryTotal() {
                return categoryTotal;
            }

            public void setCategoryTotal(int categoryTotal) {
                this.categoryTotal = categoryTotal;
            }

            public int getCategoryType() {
                return categoryType;
            }

            public void setCategoryType(int categoryType) {
                this.categoryType = categoryType;
            }

            public int getIsShow() {
                return isShow;
            }

            public void setIsShow(int isShow) {
                this.isShow = isShow;
            }

            public int getPassportID() {
                return passportID;
            }

            public void setPassportID(int passportID) {
                this.passportID = passportID;
            }

            public int getQID() {
                return qID;
            }

            public void setQID(int qID) {
                this.qID = qID;
            }

            public int getQIDEnd() {
                return qIDEnd;
            }

            public void setQIDEnd(int qIDEnd) {
                this.qIDEnd = qIDEnd;
            }

            /**
             * Every field is an int, so the output has no quoted values, and a bean built from an
             * empty JSON object prints all zeros.
             */
            @Override
            public String toString() {
                return "BrandCategoryBean{" +
                        "autoID=" + autoID +
                        ", categoryID=" + categoryID +
                        ", categoryOrder=" + categoryOrder +
                        ", categoryTotal=" + categoryTotal +
                        ", categoryType=" + categoryType +
                        ", isShow=" + isShow +
                        ", passportID=" + passportID +
                        ", qID=" + qID +
                        ", qIDEnd=" + qIDEnd +
                        '}';
            }
        }
    }
}
