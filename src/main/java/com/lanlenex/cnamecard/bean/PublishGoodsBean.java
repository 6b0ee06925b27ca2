/*
 * Holds one goods record in the shape of a server response. The outer class adds a single DataBean
 * payload to whatever BaseResponse carries, and the payload is filled either by Gson from JSON or
 * through its setters. Its nested SilderBean keeps up to five images under the JSON keys "1" to
 * "5", each slot in its own class with the same fields. SilderBean.getSilderNubersList is the only
 * method with logic: it walks the slots in key order and turns each present one into a LocalMedia.
 * It then ends the list with one blank entry. Instances share no state, and no call must come
 * before another.
 */
package com.lanlenex.cnamecard.bean;

import com.google.gson.annotations.SerializedName;
import com.luck.picture.lib.entity.LocalMedia;
import com.mf.bean.BaseResponse;
import com.mf.protocol.ProtocolUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Response wrapper around one nested payload. getData returns null when the response had no data
 * key or setData was never called, so callers must check before reading any goods field.
 */
public class PublishGoodsBean extends BaseResponse {

    /**
     * The goods record; it stays null until it is set or parsed, and setData replaces it whole
     * rather than merging fields into it.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Stores the given reference without copying it, so later edits made through the caller's
     * DataBean are seen through this wrapper too.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Flat record of one product. Every numeric field is a Java int. When Gson fills it, an absent
     * key or a JSON null leaves the field at 0. A value with a fraction, such as 12.5, cannot be
     * read into an int, so the parse fails instead of rounding. Strings and the slider stay null
     * when absent. Fields without an annotation are matched to JSON keys by their own names under
     * Gson's default naming, so renaming a field changes which key it reads.
     */
    public static class DataBean {

        /**
         * IDs and names are stored independently. Nothing here checks that categoryName matches
         * categoryID or that merchantPassportName matches merchantPassportID, so whoever changes
         * one must change its partner.
         */
        private int autoID;
        private String productName;
        private int categoryID;
        private String categoryName;
        private int merchantPassportID;
        private String merchantPassportName;
        private int brandID;
        /**
         * Prices are whole ints and this class applies no unit or scale to them. Any conversion,
         * and any overflow past Integer.MAX_VALUE in sums built from these values, is left to the
         * caller.
         */
        private int price;
        private int marketPrice;
        private int commendType;
        private int level;
        private int discount;
        private int doublePrice;
        private int salesVolume;
        /**
         * Free text is kept exactly as received; no trimming, escaping or length limit is applied
         * here.
         */
        private String summary;
        /**
         * Stored as received; this class gives its values no meaning and never checks them.
         */
        private int isDelete;
        private String content;
        private int buyCount;
        /**
         * Delivery settings are separate ints. Nothing ties deliveryPrice to deliveryMoneyPattern
         * or to isForceDeliveryMoney, so keeping them consistent rests with whoever sets them.
         */
        private int deliveryMoneyPattern;
        private int deliveryPrice;
        private String unit;
        private int weight;
        private int viewCount;
        /**
         * Read from a key spelled exactly pV, with a lowercase p, since there is no
         * SerializedName. Its accessors are getPV and setPV.
         */
        private int pV;
        private int isShow;
        private int isForceDeliveryMoney;
        /**
         * Picture paths stay plain strings. Unlike the slider images, they are never passed
         * through ProtocolUtil or wrapped in LocalMedia by this class.
         */
        private String pictureSmall;
        private String pictureBig;
        /**
         * Each required amount is its own int, and no total across them is computed here. The same
         * holds for needSpecialEMoney and needGiftMoney further down.
         */
        private int needEMoney;
        private int needSecondCoinValue;
        private int needShoppingMoney;
        private int needDigitalCashValue;
        private int doubleDeliveryPrice;
        private int validDays;
        private int activityTimeSegment;
        /**
         * Times stay strings and nothing here parses them. Comparing two of them compares text,
         * not moments in time.
         */
        private String addTime;
        private String updateTime;
        private int applyShow;
        /**
         * Nested slider read from the key silder. It is null when that key is missing, so reaching
         * getSilderNubersList through getSilder needs a null check first.
         */
        private SilderBean silder;
        private int rebateMoneyType;
        private int rebateMoneyPercent;
        private int isSpecialProduct;
        private int needSpecialEMoney;
        /**
         * Attribute ID lists are single strings that this class neither splits nor checks against
         * hasAttr. hasAttr can therefore be true while these strings are null or empty.
         */
        private String attrAllGroupItemIDs;
        private String attrGroupItemIDs;
        private boolean hasAttr;
        private String attrGroupIDs;
        /**
         * Inventory counts are not compared here; nothing enforces any order between
         * inventoryWarnTotal and inventoryTotal.
         */
        private int inventoryTotal;
        private int inventoryWarnTotal;
        /**
         * Tax rates are whole ints, so a fractional rate in the JSON makes parsing fail rather
         * than being truncated.
         */
        private int valueAddedTaxRates;
        private int plainTaxRates;
        private int needGiftMoney;
        private int isShare;
        private int isActivityEndProduct;
        /**
         * Remaining codes and prices are stored as received, with no range checks.
         */
        private int payType;
        private int costPrice;
        private int productType;
        private int sortID;
        private int visitorPrice;

        public int getActivityTimeSegment() {
            return activityTimeSegment;
        }

        public void setActivityTimeSegment(int activityTimeSegment) {
            this.activityTimeSegment = activityTimeSegment;
        }

        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public int getApplyShow() {
            return applyShow;
        }

        public void setApplyShow(int applyShow) {
            this.applyShow = applyShow;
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

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getCostPrice() {
            return costPrice;
        }

        public void setCostPrice(int costPrice) {
            this.costPrice = costPrice;
        }

        public int getDeliveryMoneyPattern() {
            return deliveryMoneyPattern;
        }

        public void setDeliveryMoneyPattern(int deliveryMoneyPattern) {
            this.deliveryMoneyPattern = deliveryMoneyPattern;
        }

        public int getDeliveryPrice() {
            return deliveryPrice;
        }

        public void setDeliveryPrice(int deliveryPrice) {
            this.deliveryPrice = deliveryPrice;
        }

        public int getDiscount() {
            return discount;
        }

        public void setDiscount(int discount) {
            this.discount = discount;
        }

        public int getDoubleDeliveryPrice() {
            return doubleDeliveryPrice;
        }

        public void setDoubleDeliveryPrice(int doubleDeliveryPrice) {
            this.doubleDeliveryPrice = doubleDeliveryPrice;
        }

        public int getDoublePrice() {
            return doublePrice;
        }

        public void setDoublePrice(int doublePrice) {
            this.doublePrice = doublePrice;
        }

        /**
         * The boolean getter puts the is prefix in front of the field name, giving isHasAttr,
         * while the JSON key stays hasAttr.
         */
        public boolean isHasAttr() {
            return hasAttr;
        }

        public void setHasAttr(boolean hasAttr) {
            this.hasAttr = hasAttr;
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

        public int getIsActivityEndProduct() {
            return isActivityEndProduct;
        }

        public void setIsActivityEndProduct(int isActivityEndProduct) {
            this.isActivityEndProduct = isActivityEndProduct;
        }

        public int getIsDelete() {
            return isDelete;
        }

        public void setIsDelete(int isDelete) {
            this.isDelete = isDelete;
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

        public int getMarketPrice() {
            return marketPrice;
        }

        public void setMarketPrice(int marketPrice) {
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

        /**
         * Returns the value read from the key pV; the capital P exists only in the accessor names.
         */
        public int getPV() {
            return pV;
        }

        public void setPV(int pV) {
            this.pV = pV;
        }

        public int getPayType() {
            return payType;
        }

        public void setPayType(int payType) {
            this.payType = payType;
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

        public int getPlainTaxRates() {
            return plainTaxRates;
        }

        public void setPlainTaxRates(int plainTaxRates) {
            this.plainTaxRates = plainTaxRates;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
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

        /**
         * Returns the nested object itself, not a copy, so changes made through it change this
         * record.
         */
        public SilderBean getSilder() {
            return silder;
        }

        public void setSilder(SilderBean silder) {
            this.silder = silder;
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

        public int getVisitorPrice() {
            return visitorPrice;
        }

        public void setVisitorPrice(int visitorPrice) {
            this.visitorPrice = visitorPrice;
        }

        public int getWeight() {
            return weight;
        }

        public void setWeight(int weight) {
            this.weight = weight;
        }

        /**
         * Slider images keyed by position. The annotations bind the JSON keys "1" to "5" to five
         * fields of five distinct classes. Gson skips any other key by default, such as a sixth
         * one, and a missing key leaves its field null. Because each slot has its own class, an
         * ImageOneBean cannot be stored in imageTwo without being converted.
         */
        public static class SilderBean {

            /**
             * Position 1; the annotation overrides the field name, so JSON with a key named
             * imageOne would not fill this field.
             */
            @SerializedName("1")
            private ImageOneBean imageOne;
            @SerializedName("2")
            private ImageTwoBean imageTwo;
            @SerializedName("3")
            private ImageThreeBean imageThree;
            @SerializedName("4")
            private ImageFourBean imageFour;
            @SerializedName("5")
            private ImageFiveBean imageFive;


            /**
             * Null when key "1" was absent. The list method checks for this before reading the
             * path, and direct callers must do the same.
             */
            public ImageOneBean getImageOne() {
                return imageOne;
            }

            public void setImageOne(ImageOneBean imageOne) {
                this.imageOne = imageOne;
            }

            public ImageTwoBean getImageTwo() {
                return imageTwo;
            }

            public void setImageTwo(ImageTwoBean imageTwo) {
                this.imageTwo = imageTwo;
            }

            public ImageThreeBean getImageThree() {
                return imageThree;
            }

            public void setImageThree(ImageThreeBean imageThree) {
                this.imageThree = imageThree;
            }

            public ImageFourBean getImageFour() {
                return imageFour;
            }

            public void setImageFour(ImageFourBean imageFour) {
                this.imageFour = imageFour;
            }

            public ImageFiveBean getImageFive() {
                return imageFive;
            }

            public void setImageFive(ImageFiveBean imageFive) {
                this.imageFive = imageFive;
            }

            /**
             * Builds a new list on each call from the five slots in fixed order, one to five,
             * skipping null slots without leaving gaps. The size is the number of non-null slots
             * plus one, so the list is never empty; with no images it holds only the blank entry.
             * Example: if only slots one and four are set, the result has three entries: image
             * one, image four, then the blank one. A slot whose imagePath is null still adds an
             * entry, and that null goes into both setters.
             */
            public List<LocalMedia> getSilderNubersList() {
                // A fresh ArrayList each time, so callers may add or remove entries without
                // touching this object's fields.
                List<LocalMedia> list = new ArrayList<>();
                if (imageOne != null) {
                    LocalMedia media = new LocalMedia();
                    // The compress path receives the path converted by
                    // ProtocolUtil.getFullServerUrlForMall, while setPath keeps the unconverted
                    // value. Each entry therefore carries both forms of the same image.
                    media.setCompressPath(ProtocolUtil.getFullServerUrlForMall(imageOne.getImagePath()));
                    media.setPath(imageOne.getImagePath());
                    list.add(media);
                }
                // Same steps as the first slot. The five blocks differ only in which field they
                // read, so any change to how an entry is built must be made in all five.
                if (imageTwo != null) {
                    LocalMedia media = new LocalMedia();
                    media.setCompressPath(ProtocolUtil.getFullServerUrlForMall(imageTwo.getImagePath()));
                    media.setPath(imageTwo.getImagePath());
                    list.add(media);
                }
                // Third in the list only when slots one and two are also set; otherwise it moves
                // up, since skipped slots leave no placeholder.
                if (imageThree != null) {
                    LocalMedia media = new LocalMedia();
                    media.setCompressPath(ProtocolUtil.getFullServerUrlForMall(imageThree.getImagePath()));
                    media.setPath(imageThree.getImagePath());
                    list.add(media);
                }
                // Its index equals the number of non-null slots before it. For example, it lands
                // at index 1 when only slot two precedes it.
                if (imageFour != null) {
                    LocalMedia media = new LocalMedia();
                    media.setCompressPath(ProtocolUtil.getFullServerUrlForMall(imageFour.getImagePath()));
                    media.setPath(imageFour.getImagePath());
                    list.add(media);
                }
                // Last image slot; wherever it lands, the blank entry added next always follows
                // it.
                if (imageFive != null) {
                    LocalMedia media = new LocalMedia();
                    media.setCompressPath(ProtocolUtil.getFullServerUrlForMall(imageFive.getImagePath()));
                    media.setPath(imageFive.getImagePath());
                    list.add(media);
                }
                // trailing empty entry after the slider images
                list.add(new LocalMedia());
                // The blank entry is always last. Code that maps list positions back to slot
                // numbers cannot assume index 0 is slot one or that index n is slot n plus one.
                return list;
            }

            /**
             * Image stored under key "3". getSilderNubersList reads only imagePath; the other
             * fields are carried for other callers and are filled from keys matching their names.
             */
            public static class ImageThreeBean {

                private String addTime;
                private int autoID;
                private int imageID;
                /**
                 * Passed to setPath as is and, after ProtocolUtil conversion, to setCompressPath.
                 * A null here still produces a list entry.
                 */
                private String imagePath;
                private int imageType;
                private int merchantPassportID;
                private int productID;
                private String productImageName;
                private String updateTime;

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

                public int getImageID() {
                    return imageID;
                }

                public void setImageID(int imageID) {
                    this.imageID = imageID;
                }

                /**
                 * Returns the stored path unchanged; the conversion to a full address happens only
                 * inside getSilderNubersList.
                 */
                public String getImagePath() {
                    return imagePath;
                }

                public void setImagePath(String imagePath) {
                    this.imagePath = imagePath;
                }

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
            }

            /**
             * Image stored under key "2". Its fields match the other slot classes exactly, but the
             * type is separate, so values must be copied field by field to move an image between
             * slots.
             */
            public static class ImageTwoBean {

                private String addTime;
                private int autoID;
                private int imageID;
                /**
                 * The one field the list method reads for this slot; it ends up in the entry's
                 * path and, converted, in its compress path.
                 */
                private String imagePath;
                private int imageType;
                private int merchantPassportID;
                private int productID;
                private String productImageName;
                private String updateTime;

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

                public int getImageID() {
                    return imageID;
                }

                public void setImageID(int imageID) {
                    this.imageID = imageID;
                }

                public String getImagePath() {
                    return imagePath;
                }

                public void setImagePath(String imagePath) {
                    this.imagePath = imagePath;
                }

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
            }

            /**
             * Image stored under key "1". When present it is always the first list entry, because
             * its block runs before the others.
             */
            public static class ImageOneBean {

                private String addTime;
                private int autoID;
                private int imageID;
                /**
                 * Source of both paths of the first list entry when this slot is set.
                 */
                private String imagePath;
                private int imageType;
                private int merchantPassportID;
                private int productID;
                private String productImageName;
                private String updateTime;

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

                public int getImageID() {
                    return imageID;
                }

                public void setImageID(int imageID) {
                    this.imageID = imageID;
                }

                /**
                 * Raw value, not yet converted by ProtocolUtil; callers wanting the converted form
                 * get it from the LocalMedia entry instead.
                 */
                public String getImagePath() {
                    return imagePath;
                }

                public void setImagePath(String imagePath) {
                    this.imagePath = imagePath;
                }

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
            }

            /**
             * Image stored under key "5". Its block runs last of the five, so when set it always
             * sits just before the trailing blank entry.
             */
            public static class ImageFiveBean {

                private String addTime;
                private int autoID;
                private int imageID;
                /**
                 * Read only by the final image block; a null value still yields an entry with null
                 * paths.
                 */
                private String imagePath;
                private int imageType;
                private int merchantPassportID;
                private int productID;
                private String productImageName;
                private String updateTime;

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

                public int getImageID() {
                    return imageID;
                }

                public void setImageID(int imageID) {
                    this.imageID = imageID;
                }

                public String getImagePath() {
                    return imagePath;
                }

                public void setImagePath(String imagePath) {
                    this.imagePath = imagePath;
                }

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
            }

            /**
             * Image stored under key "4". It sits after every present lower slot and before slot
             * five when that slot is set.
             */
            public static class ImageFourBean {

                private String addTime;
                private int autoID;
                private int imageID;
                /**
                 * Copied into the entry's path and, through ProtocolUtil, into its compress path
                 * when this slot is non-null.
                 */
                private String imagePath;
                private int imageType;
                private int merchantPassportID;
                private int productID;
                private String productImageName;
                private String updateTime;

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

                public int getImageID() {
                    return imageID;
                }

                public void setImageID(int imageID) {
                    this.imageID = imageID;
                }

                /**
                 * Plain getter; no conversion or null handling happens here, so a missing
                 * imagePath key returns null.
                 */
                public String getImagePath() {
                    return imagePath;
                }

                public void setImagePath(String imagePath) {
                    this.imagePath = imagePath;
                }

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
            }
        }


    }
}
