/*
 * Holds a response payload made of nested plain data holders. The outer class adds a data field to
 * what BaseResponse carries. DataBean groups an AutobiographyBean, a BusinessCardBean, an int flag
 * and a message string. Each nested bean only stores and returns its fields through getters and
 * setters, with nothing checked, converted or copied, so a getter returns what its setter last
 * stored, or null, 0 or false if the setter never ran. Readers go from data to autobiography or
 * businessCard and must check for null at each step, because no constructor fills the nested
 * objects.
 */
package com.lanlenex.cnamecard.bean;

import com.mf.bean.BaseResponse;

public class DiaryCardDetailBean extends BaseResponse {

    /**
     * Null until setData runs, so calling getData().getAutobiography() on a fresh instance throws
     * NullPointerException.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * A static nested class with no link to the outer instance, so it can be built and filled on
     * its own before it is passed to setData.
     */
    public static class DataBean {

        /**
         * Both nested objects start as null. Nothing here creates them, so each must be set, or
         * checked for null, before use.
         */
        private AutobiographyBean autobiography;
        private BusinessCardBean businessCard;
        /**
         * Held as an int rather than a boolean, so callers compare numbers. An unset value reads
         * 0, the same as an explicit 0.
         */
        private int isOpenAutobiography;
        /**
         * Null until set, and stored as given with no trimming or length limit.
         */
        private String msg;

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public int getIsOpenAutobiography() {
            return isOpenAutobiography;
        }

        public void setIsOpenAutobiography(int isOpenAutobiography) {
            this.isOpenAutobiography = isOpenAutobiography;
        }

        public AutobiographyBean getAutobiography() {
            return autobiography;
        }

        public void setAutobiography(AutobiographyBean autobiography) {
            this.autobiography = autobiography;
        }

        public BusinessCardBean getBusinessCard() {
            return businessCard;
        }

        public void setBusinessCard(BusinessCardBean businessCard) {
            this.businessCard = businessCard;
        }

        /**
         * Holds its own autoID and cardID. Nothing here checks them against BusinessCardBean
         * fields, so the two sets of values can disagree.
         */
        public static class AutobiographyBean {

            /**
             * The times are kept as raw strings with no parsing, so their format is whatever the
             * setter was given. Sorting them as text gives time order only if that format sorts
             * lexically.
             */
            private String addTime;
            private int autoID;
            private int cardID;
            private String content;
            /**
             * The coverImage, imageUrl and musicUrl strings are stored without validation, so
             * nothing here ensures they are well formed or non-empty.
             */
            private String coverImage;
            private String imageUrl;
            private String musicUrl;
            private String title;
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

            public int getCardID() {
                return cardID;
            }

            public void setCardID(int cardID) {
                this.cardID = cardID;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getCoverImage() {
                return coverImage;
            }

            public void setCoverImage(String coverImage) {
                this.coverImage = coverImage;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public String getMusicUrl() {
                return musicUrl;
            }

            public void setMusicUrl(String musicUrl) {
                this.musicUrl = musicUrl;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }
        }

        /**
         * A static nested type holding one card's fields. None of its setters validate or
         * cross-check values, so, for example, collect and collectID can be set independently of
         * each other.
         */
        public static class BusinessCardBean {

            /**
             * The fields ending in Button are ints rather than booleans. Any int value is
             * accepted, an unset one reads 0, and the meaning of each value is not defined in this
             * class.
             */
            private int albumButton;
            private int areaID;
            private String areaName;
            /**
             * This autoID belongs to BusinessCardBean and is independent of
             * AutobiographyBean.autoID, so setting one leaves the other unchanged.
             */
            private int autoID;
            private int autobiographyButton;
            private String businessCardBusiness;
            private String cardCity;
            /**
             * A primitive boolean read through isCollect, so an unset value reads false.
             */
            private boolean collect;
            private int collectID;
            private String companyName;
            private int diaryButton;
            private String headImageUrl;
            /**
             * The field isApply has the accessors isIsApply and setIsApply. Under the JavaBeans
             * naming rule, both accessors expose a property named isApply, which matches the field
             * name.
             */
            private boolean isApply;
            private int liveBroadcastButton;
            private String location;
            private int locationButton;
            private String mobile;
            /**
             * mobileSecrecyStatus, privacyStatus and tolerantStatus are ints held with no range
             * check. This bean does not hide or mask the mobile or telePhone strings based on
             * them; it only stores all of these values.
             */
            private int mobileSecrecyStatus;
            /**
             * passportID and passportName are separate fields with no link enforced, so they can
             * be set out of step with each other.
             */
            private int passportID;
            private String passportName;
            private String position;
            private int privacyStatus;
            private String realName;
            private int redEnvelopeButton;
            /**
             * Stored as an int with no allowed range. An unset value reads 0, the same as an
             * explicit 0.
             */
            private int sex;
            private String telePhone;
            private int tolerantStatus;
            private String topTrade;
            private int tradeID;
            private String tradeName;
            private int videoButton;
            private int voiceButton;
            private String voiceUrl;
            /**
             * A plain int with no unit or range enforced here. It is not derived from voiceUrl, so
             * the two values can be set out of step.
             */
            private int voiceUrlDuration;

            public int getAlbumButton() {
                return albumButton;
            }

            public void setAlbumButton(int albumButton) {
                this.albumButton = albumButton;
            }

            public int getAreaID() {
                return areaID;
            }

            public void setAreaID(int areaID) {
                this.areaID = areaID;
            }

            public String getAreaName() {
                return areaName;
            }

            public void setAreaName(String areaName) {
                this.areaName = areaName;
            }

            public int getAutoID() {
                return autoID;
            }

            public void setAutoID(int autoID) {
                this.autoID = autoID;
            }

            public int getAutobiographyButton() {
                return autobiographyButton;
            }

            public void setAutobiographyButton(int autobiographyButton) {
                this.autobiographyButton = autobiographyButton;
            }

            public String getBusinessCardBusiness() {
                return businessCardBusiness;
            }

            public void setBusinessCardBusiness(String businessCardBusiness) {
                this.businessCardBusiness = businessCardBusiness;
            }

            public String getCardCity() {
                return cardCity;
            }

            public void setCardCity(String cardCity) {
                this.cardCity = cardCity;
            }

            public boolean isCollect() {
                return collect;
            }

            public void setCollect(boolean collect) {
                this.collect = collect;
            }

            public int getCollectID() {
                return collectID;
            }

            public void setCollectID(int collectID) {
                this.collectID = collectID;
            }

            public String getCompanyName() {
                return companyName;
            }

            public void setCompanyName(String companyName) {
                this.companyName = companyName;
            }

            public int getDiaryButton() {
                return diaryButton;
            }

            public void setDiaryButton(int diaryButton) {
                this.diaryButton = diaryButton;
            }

            public String getHeadImageUrl() {
                return headImageUrl;
            }

            public void setHeadImageUrl(String headImageUrl) {
                this.headImageUrl = headImageUrl;
            }

            public boolean isIsApply() {
                return isApply;
            }

            public void setIsApply(boolean isApply) {
                this.isApply = isApply;
            }

            public int getLiveBroadcastButton() {
                return liveBroadcastButton;
            }

            public void setLiveBroadcastButton(int liveBroadcastButton) {
                this.liveBroadcastButton = liveBroadcastButton;
            }

            public String getLocation() {
                return location;
            }

            public void setLocation(String location) {
                this.location = location;
            }

            public int getLocationButton() {
                return locationButton;
            }

            public void setLocationButton(int locationButton) {
                this.locationButton = locationButton;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public int getMobileSecrecyStatus() {
                return mobileSecrecyStatus;
            }

            public void setMobileSecrecyStatus(int mobileSecrecyStatus) {
                this.mobileSecrecyStatus = mobileSecrecyStatus;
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

            public String getPosition() {
                return position;
            }

            public void setPosition(String position) {
                this.position = position;
            }

            public int getPrivacyStatus() {
                return privacyStatus;
            }

            public void setPrivacyStatus(int privacyStatus) {
                this.privacyStatus = privacyStatus;
            }

            public String getRealName() {
                return realName;
            }

            public void setRealName(String realName) {
                this.realName = realName;
            }

            public int getRedEnvelopeButton() {
                return redEnvelopeButton;
            }

            public void setRedEnvelopeButton(int redEnvelopeButton) {
                this.redEnvelopeButton = redEnvelopeButton;
            }

            public int getSex() {
                return sex;
            }

            public void setSex(int sex) {
                this.sex = sex;
            }

            public String getTelePhone() {
                return telePhone;
            }

            public void setTelePhone(String telePhone) {
                this.telePhone = telePhone;
            }

            public int getTolerantStatus() {
                return tolerantStatus;
            }

            public void setTolerantStatus(int tolerantStatus) {
                this.tolerantStatus = tolerantStatus;
            }

            public String getTopTrade() {
                return topTrade;
            }

            public void setTopTrade(String topTrade) {
                this.topTrade = topTrade;
            }

            public int getTradeID() {
                return tradeID;
            }

            public void setTradeID(int tradeID) {
                this.tradeID = tradeID;
            }

            public String getTradeName() {
                return tradeName;
            }

            public void setTradeName(String tradeName) {
                this.tradeName = tradeName;
            }

            public int getVideoButton() {
                return videoButton;
            }

            public void setVideoButton(int videoButton) {
                this.videoButton = videoButton;
            }

            public int getVoiceButton() {
                return voiceButton;
            }

            public void setVoiceButton(int voiceButton) {
                this.voiceButton = voiceButton;
            }

            public String getVoiceUrl() {
                return voiceUrl;
            }

            public void setVoiceUrl(String voiceUrl) {
                this.voiceUrl = voiceUrl;
            }

            public int getVoiceUrlDuration() {
                return voiceUrlDuration;
            }

            public void setVoiceUrlDuration(int voiceUrlDuration) {
                this.voiceUrlDuration = voiceUrlDuration;
            }
        }
    }
}
