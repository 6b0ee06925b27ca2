/*
 * Holds one product record that Gson decodes from a JSON response: the outer wrapper carries a
 * single DataBean, and DataBean's flat fields match JSON keys one to one. DataBean also holds a
 * nested SilderBean, which maps numbered slots "1" to "5" onto image objects. Apart from plain
 * getters and setters, the only logic is SilderBean.getSilderNubersList. It turns whichever slots
 * are non-null into LocalMedia entries that carry just the image path. The one piece of shared
 * mutable state is that method's cached list, which each call empties and refills, so callers
 * should re-fetch it after changing a slot.
 */
package com.lanlenex.cnamecard.bean;

import com.google.gson.annotations.SerializedName;
import com.luck.picture.lib.entity.LocalMedia;
import com.mf.bean.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The annotation makes javac warn wherever non-deprecated code refers to this class. It does not
 * change how Gson reads or writes it.
 */
@Deprecated
public class ProductOneBean extends BaseResponse {

    /**
     * The JSON object under the data key lands here. It stays null when the key is absent or
     * explicitly null, so callers of getData must check before reading any product field.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Gson writes the data field directly by reflection rather than through this setter, so logic
     * added here would not run while a response is parsed.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * One product, one field per JSON key. A key the response leaves out keeps the Java default: 0
     * for every int, false for hasAttr, and null for each String and for silder.
     */
    public static class DataBean {

        /**
         * Ids are plain ints, so an absent key reads back as 0 and cannot be told apart from a
         * real id of 0.
         */
        private int autoID;
        private int merchantPassportID;
        private String productName;
        private String content;
        private String summary;
        private int productType;
        private int categoryID;
        private int brandID;
        /**
         * Both picture fields hold whatever string the server sent. Nothing in this class checks,
         * trims or resolves them.
         */
        private String pictureBig;
        private String pictureSmall;
        private int level;
        private int commendType;
        /**
         * Gson reads int fields such as this one with nextInt. The JSON value must therefore be a
         * whole number within int range; a value like 12.5 or one above 2147483647 makes parsing
         * throw rather than round.
         */
        private int deliveryPrice;
        private int deliveryMoneyPattern;
        /**
         * This flag and the other is-prefixed fields are ints, not booleans. A JSON true or false
         * under these keys makes Gson throw, unlike hasAttr, which expects exactly that.
         */
        private int isForceDeliveryMoney;
        private String unit;
        private int discount;
        /**
         * The price fields follow the same whole-number rule as deliveryPrice. Any scaling, such
         * as cents versus units, is not applied anywhere in this class.
         */
        private int price;
        private int marketPrice;
        private int costPrice;
        private int visitorPrice;
        private int doublePrice;
        private int doubleDeliveryPrice;
        /**
         * Attribute group ids arrive as one string per field. This class stores them as-is and
         * never splits or parses them.
         */
        private String attrGroupIDs;
        private String attrGroupItemIDs;
        private String attrAllGroupItemIDs;
        /**
         * Nested slider object. It is null when the response has no silder key, so getSilder()
         * must be null-checked before calling getSilderNubersList on it.
         */
        private SilderBean silder;
        private int rebateMoneyType;
        private int rebateMoneyPercent;
        private int validDays;
        private int weight;
        private int isShare;
        private int isDelete;
        private int pV;
        private int inventoryTotal;
        private int inventoryWarnTotal;
        private int isShow;
        /**
         * The only boolean in DataBean: it accepts JSON true or false and stays false when the key
         * is missing.
         */
        private boolean hasAttr;
        private int isSpecialProduct;
        private int isActivityEndProduct;
        private int activityTimeSegment;
        private int viewCount;
        private int buyCount;
        private String categoryName;
        /**
         * Timestamps are kept as raw text. No date parsing happens here, so their format is
         * whatever the server sends.
         */
        private String addTime;
        private String updateTime;
        private int sortID;
        /**
         * The need-prefixed amounts share the int rule above: each must be a whole number or
         * decoding fails.
         */
        private int needDigitalCashValue;
        private int needSecondCoinValue;
        private int needSpecialEMoney;
        private int needGiftMoney;
        private int needShoppingMoney;
        private int needEMoney;
        private int payType;
        private int applyShow;
        private String merchantPassportName;
        /**
         * Tax rates are ints too, so only whole numbers fit. A fractional rate in the JSON would
         * make parsing throw.
         */
        private int valueAddedTaxRates;
        private int plainTaxRates;

        /**
         * Getters hand back exactly what Gson stored. None substitutes a fallback beyond Java's
         * default zero, false or null.
         */
        public int getAutoID() {
            return autoID;
        }

        public void setAutoID(int autoID) {
            this.autoID = autoID;
        }

        public int getMerchantPassportID() {
            return merchantPassportID;
        }

        public void setMerchantPassportID(int merchantPassportID) {
            this.merchantPassportID = merchantPassportID;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public int getProductType() {
            return productType;
        }

        public void setProductType(int productType) {
            this.productType = productType;
        }

        public int getCategoryID() {
            return categoryID;
        }

        public void setCategoryID(int categoryID) {
            this.categoryID = categoryID;
        }

        public int getBrandID() {
            return brandID;
        }

        public void setBrandID(int brandID) {
            this.brandID = brandID;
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

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public int getCommendType() {
            return commendType;
        }

        public void setCommendType(int commendType) {
            this.commendType = commendType;
        }

        public int getDeliveryPrice() {
            return deliveryPrice;
        }

        public void setDeliveryPrice(int deliveryPrice) {
            this.deliveryPrice = deliveryPrice;
        }

        public int getDeliveryMoneyPattern() {
            return deliveryMoneyPattern;
        }

        public void setDeliveryMoneyPattern(int deliveryMoneyPattern) {
            this.deliveryMoneyPattern = deliveryMoneyPattern;
        }

        public int getIsForceDeliveryMoney() {
            return isForceDeliveryMoney;
        }

        public void setIsForceDeliveryMoney(int isForceDeliveryMoney) {
            this.isForceDeliveryMoney = isForceDeliveryMoney;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public int getDiscount() {
            return discount;
        }

        public void setDiscount(int discount) {
            this.discount = discount;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public int getMarketPrice() {
            return marketPrice;
        }

        public void setMarketPrice(int marketPrice) {
            this.marketPrice = marketPrice;
        }

        public int getCostPrice() {
            return costPrice;
        }

        public void setCostPrice(int costPrice) {
            this.costPrice = costPrice;
        }

        public int getVisitorPrice() {
            return visitorPrice;
        }

        public void setVisitorPrice(int visitorPrice) {
            this.visitorPrice = visitorPrice;
        }

        public int getDoublePrice() {
            return doublePrice;
        }

        public void setDoublePrice(int doublePrice) {
            this.doublePrice = doublePrice;
        }

        public int getDoubleDeliveryPrice() {
            return doubleDeliveryPrice;
        }

        public void setDoubleDeliveryPrice(int doubleDeliveryPrice) {
            this.doubleDeliveryPrice = doubleDeliveryPrice;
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

        public String getAttrAllGroupItemIDs() {
            return attrAllGroupItemIDs;
        }

        public void setAttrAllGroupItemIDs(String attrAllGroupItemIDs) {
            this.attrAllGroupItemIDs = attrAllGroupItemIDs;
        }

        /**
         * Returns the stored SilderBean itself. Changes made through it, including slot setters,
         * are visible to everyone holding this DataBean.
         */
        public SilderBean getSilder() {
            return silder;
        }

        public void setSilder(SilderBean silder) {
            this.silder = silder;
        }

        public int getRebateMoneyType() {
            return rebateMoneyType;
        }

        public void setRebateMoneyType(int rebateMoneyType) {
            this.rebateMoneyType = rebateMoneyType;
        }

        public int getRebateMoneyPercent() {
            return rebateMoneyPercent;
        }

        public void setRebateMoneyPercent(int rebateMoneyPercent) {
            this.rebateMoneyPercent = rebateMoneyPercent;
        }

        public int getValidDays() {
            return validDays;
        }

        public void setValidDays(int validDays) {
            this.validDays = validDays;
        }

        public int getWeight() {
            return weight;
        }

        public void setWeight(int weight) {
            this.weight = weight;
        }

        public int getIsShare() {
            return isShare;
        }

        public void setIsShare(int isShare) {
            this.isShare = isShare;
        }

        public int getIsDelete() {
            return isDelete;
        }

        public void setIsDelete(int isDelete) {
            this.isDelete = isDelete;
        }

        /**
         * Named getPV for the field pV. Java bean introspection leaves a name that starts with two
         * capitals unchanged, so bean tools see a property called PV, not pV.
         */
        public int getPV() {
            return pV;
        }

        public void setPV(int pV) {
            this.pV = pV;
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

        public int getIsShow() {
            return isShow;
        }

        public void setIsShow(int isShow) {
            this.isShow = isShow;
        }

        /**
         * A boolean getter with the is prefix, so bean tools report the property as hasAttr.
         */
        public boolean isHasAttr() {
            return hasAttr;
        }

        public void setHasAttr(boolean hasAttr) {
            this.hasAttr = hasAttr;
        }

        public int getIsSpecialProduct() {
            return isSpecialProduct;
        }

        public void setIsSpecialProduct(int isSpecialProduct) {
            this.isSpecialProduct = isSpecialProduct;
        }

        public int getIsActivityEndProduct() {
            return isActivityEndProduct;
        }

        public void setIsActivityEndProduct(int isActivityEndProduct) {
            this.isActivityEndProduct = isActivityEndProduct;
        }

        public int getActivityTimeSegment() {
            return activityTimeSegment;
        }

        public void setActivityTimeSegment(int activityTimeSegment) {
            this.activityTimeSegment = activityTimeSegment;
        }

        public int getViewCount() {
            return viewCount;
        }

        public void setViewCount(int viewCount) {
            this.viewCount = viewCount;
        }

        public int getBuyCount() {
            return buyCount;
        }

        public void setBuyCount(int buyCount) {
            this.buyCount = buyCount;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public int getSortID() {
            return sortID;
        }

        public void setSortID(int sortID) {
            this.sortID = sortID;
        }

        public int getNeedDigitalCashValue() {
            return needDigitalCashValue;
        }

        public void setNeedDigitalCashValue(int needDigitalCashValue) {
            this.needDigitalCashValue = needDigitalCashValue;
        }

        public int getNeedSecondCoinValue() {
            return needSecondCoinValue;
        }

        public void setNeedSecondCoinValue(int needSecondCoinValue) {
            this.needSecondCoinValue = needSecondCoinValue;
        }

        public int getNeedSpecialEMoney() {
            return needSpecialEMoney;
        }

        public void setNeedSpecialEMoney(int needSpecialEMoney) {
            this.needSpecialEMoney = needSpecialEMoney;
        }

        public int getNeedGiftMoney() {
            return needGiftMoney;
        }

        public void setNeedGiftMoney(int needGiftMoney) {
            this.needGiftMoney = needGiftMoney;
        }

        public int getNeedShoppingMoney() {
            return needShoppingMoney;
        }

        public void setNeedShoppingMoney(int needShoppingMoney) {
            this.needShoppingMoney = needShoppingMoney;
        }

        public int getNeedEMoney() {
            return needEMoney;
        }

        public void setNeedEMoney(int needEMoney) {
            this.needEMoney = needEMoney;
        }

        public int getPayType() {
            return payType;
        }

        public void setPayType(int payType) {
            this.payType = payType;
        }

        public int getApplyShow() {
            return applyShow;
        }

        public void setApplyShow(int applyShow) {
            this.applyShow = applyShow;
        }

        public String getMerchantPassportName() {
            return merchantPassportName;
        }

        public void setMerchantPassportName(String merchantPassportName) {
            this.merchantPassportName = merchantPassportName;
        }

        public int getValueAddedTaxRates() {
            return valueAddedTaxRates;
        }

        public void setValueAddedTaxRates(int valueAddedTaxRates) {
            this.valueAddedTaxRates = valueAddedTaxRates;
        }

        public int getPlainTaxRates() {
            return plainTaxRates;
        }

        public void setPlainTaxRates(int plainTaxRates) {
            this.plainTaxRates = plainTaxRates;
        }

        public static class SilderBean {

            /**
             * Odd slots 1, 3 and 5 are typed ImageBean and even slots 2 and 4 are ImageBean2. The
             * two classes declare the same fields, so either reads the same JSON shape.
             */
            @SerializedName("1")
            private ImageBean firstImage;
            @SerializedName("2")
            private ImageBean2 secondImage;
            @SerializedName("3")
            private ImageBean thirdImage;
            @SerializedName("4")
            private ImageBean2 fourthImage;
            @SerializedName("5")
            private ImageBean fifthImage;

            /**
             * A cached output list, not read from JSON. The initializer runs because Gson can
             * build SilderBean through its implicit no-arg constructor, so the list starts empty
             * rather than null.
             */
            private List<LocalMedia> mSilderNubersList = new ArrayList<>();

            /**
             * Rebuilds the list from the slider images that are present, in slot order.
             */
            public List<LocalMedia> getSilderNubersList() {
                // Emptying first stops entries from earlier calls piling up: without it, two calls
                // on a slider with three images would return six entries.
                if (mSilderNubersList.size() > 0){
                    mSilderNubersList.clear();
                }
                // Each slot is checked on its own, so gaps collapse. With only slots 1, 3 and 5
                // set, the list has 3 entries, and index 1 holds slot 3's path, not slot 2's.
                if (firstImage != null) {
                    LocalMedia img1 = new LocalMedia();
                    // Only the path is copied into the LocalMedia. imageID, productImageName and
                    // the other image fields do not reach the list. A slot whose imagePath is
                    // missing still adds an entry, passed that null path.
                    img1.setPath(firstImage.getImagePath());
                    mSilderNubersList.add(img1);
                }

                // Slot 2 uses ImageBean2, but it exposes the same getImagePath, so this branch
                // does the same work as slot 1.
                if (secondImage != null) {
                    LocalMedia img2 = new LocalMedia();
                    img2.setPath(secondImage.getImagePath());
                    mSilderNubersList.add(img2);
                }

                // Slot 3 goes back to ImageBean. Its entry follows whatever slots 1 and 2 added,
                // so it lands at index 0, 1 or 2.
                if (thirdImage != null) {
                    LocalMedia img3 = new LocalMedia();
                    img3.setPath(thirdImage.getImagePath());
                    mSilderNubersList.add(img3);
                }

                // Slot 4 is the second ImageBean2 slot and is handled the same way as slot 2.
                if (fourthImage != null) {
                    LocalMedia img4 = new LocalMedia();
                    img4.setPath(fourthImage.getImagePath());
                    mSilderNubersList.add(img4);
                }

                // Last slot. With all five present the list holds five entries in slot order; with
                // none it is returned empty, never null.
                if (fifthImage != null) {
                    LocalMedia img5 = new LocalMedia();
                    img5.setPath(fifthImage.getImagePath());
                    mSilderNubersList.add(img5);
                }

                // Returns the cached list itself, not a copy. A caller that keeps it will see it
                // cleared and refilled on the next call, and edits a caller makes stay in it until
                // then.
                return mSilderNubersList;
            }

            /**
             * The slot getters return null for an empty slot, whereas the list above just leaves
             * that slot out.
             */
            public ImageBean getFirstImage() {
                return firstImage;
            }

            /**
             * Changing a slot does not touch a list already fetched. The change shows up only
             * after getSilderNubersList is called again.
             */
            public void setFirstImage(ImageBean firstImage) {
                this.firstImage = firstImage;
            }

            public ImageBean2 getSecondImage() {
                return secondImage;
            }

            /**
             * Takes ImageBean2 to match the field type of even slots. An ImageBean cannot be
             * passed here even though it has the same fields, so values must be copied across.
             */
            public void setSecondImage(ImageBean2 secondImage) {
                this.secondImage = secondImage;
            }

            public ImageBean getThirdImage() {
                return thirdImage;
            }

            public void setThirdImage(ImageBean thirdImage) {
                this.thirdImage = thirdImage;
            }

            public ImageBean2 getFourthImage() {
                return fourthImage;
            }

            public void setFourthImage(ImageBean2 fourthImage) {
                this.fourthImage = fourthImage;
            }

            public ImageBean getFifthImage() {
                return fifthImage;
            }

            public void setFifthImage(ImageBean fifthImage) {
                this.fifthImage = fifthImage;
            }

            /**
             * One image record as sent under a numbered slot. Of its fields, only imagePath is
             * read by getSilderNubersList; the rest are carried for callers.
             */
            public static class ImageBean {

                /**
                 * Timestamps stay as raw strings, the same as in DataBean.
                 */
                private String addTime;
                private int autoID;
                private int imageID;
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
                 * The one accessor the slider list builder calls for this type.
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
             * A field-for-field twin of ImageBean. Because it is a distinct class, an instance of
             * one cannot be stored in a slot typed for the other.
             */
            public static class ImageBean2 {

                private String addTime;
                private int autoID;
                private int imageID;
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
                 * Read by getSilderNubersList for slots 2 and 4.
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
             * Declares the same nine fields and accessors as ImageBean. Being its own type, it is
             * not interchangeable with ImageBean or ImageBean2.
             */
            public static class ImageBean3 {

                private String addTime;
                private int autoID;
                private int imageID;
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
             * Another copy of the same field layout with identical accessors, kept as a separate
             * type.
             */
            public static class ImageBean4 {

                private String addTime;
                private int autoID;
                private int imageID;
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
             * Also repeats the ImageBean field layout. Gson would fill it only from a field
             * declared with this exact type.
             */
            public static class ImageBean5 {

                private String addTime;
                private int autoID;
                private int imageID;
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
        }
    }
}
