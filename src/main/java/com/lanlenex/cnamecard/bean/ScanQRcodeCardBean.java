/*
 * Holds a scanned-card result as a tree. The outer object carries a DataBean, which holds a
 * message, an int flag, an AutobiographyBean and a BusinessCardBean. Every accessor stores or
 * returns its value unchanged, so unset strings and objects stay null and unset numbers stay 0.
 * The toString methods nest: the outer one calls DataBean's, which calls the two inner ones,
 * giving one string for the whole tree. The class is marked deprecated, and only BusinessCardBean
 * declares Parcelable methods.
 */
package com.lanlenex.cnamecard.bean;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Because the class is marked deprecated, compilers warn at each use, so new code that refers to
 * this type raises those warnings.
 */
@Deprecated
public class ScanQRcodeCardBean extends BaseResponseBean {
    /**
     * Null until setData runs. toString still works in that case and returns
     * ScanQRcodeCardBean{data=null}, because concatenating a null reference yields the text null.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Replaces the whole DataBean reference without modifying the previous object, so code still
     * holding the old one keeps seeing the old values.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Reaches DataBean.toString through string concatenation, so the whole nested tree is
        // rebuilt on every call. With a populated card, the result includes every field of
        // BusinessCardBean and AutobiographyBean.
        return "ScanQRcodeCardBean{" +
                "data=" + data +
                '}';
    }

    /**
     * Groups the message, the int flag and the two nested beans. autobiography and businessCard
     * are independent references, so either may be null while the other is set.
     */
    public static class DataBean {

        private String msg;
        /**
         * A raw int with no range check here. Nothing in this class ties its value to whether
         * autobiography is null or set.
         */
        private int isOpenAutobiography;
        private AutobiographyBean autobiography;
        private BusinessCardBean businessCard;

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

        /**
         * Stores the given reference, so later changes made through the caller's object appear
         * here, and changes made through getAutobiography appear to the caller.
         */
        public void setAutobiography(AutobiographyBean autobiography) {
            this.autobiography = autobiography;
        }

        public BusinessCardBean getBusinessCard() {
            return businessCard;
        }

        public void setBusinessCard(BusinessCardBean businessCard) {
            this.businessCard = businessCard;
        }

        @Override
        public String toString() {
            // Only msg is quoted, so a null msg prints as msg='null' and cannot be told apart from
            // the literal string "null". The nested beans print as a bare null when absent.
            return "DataBean{" +
                    "msg='" + msg + '\'' +
                    ", isOpenAutobiography=" + isOpenAutobiography +
                    ", autobiography=" + autobiography +
                    ", businessCard=" + businessCard +
                    '}';
        }


        /**
         * Suppresses Android lint's ParcelCreator check, which looks for a public static CREATOR
         * field on each Parcelable class.
         */
        @SuppressLint("ParcelCreator")
        public static class BusinessCardBean implements Parcelable {

            /**
             * The int fields whose names end in Button or Status are raw ints stored as given; the
             * setters enforce no range or allowed set of values.
             */
            private int albumButton;
            private int areaID;
            private String areaName;
            private int autoID;
            private int autobiographyButton;
            private String businessCardBusiness;
            private String cardCity;
            /**
             * collect and isApply are primitive booleans, so they default to false when never set
             * and cannot represent a missing value.
             */
            private boolean collect;
            private int collectID;
            private String companyName;
            private int diaryButton;
            /**
             * headImageUrl and voiceUrl are plain strings. No URL parsing or checking happens
             * here, so an empty or malformed value is returned exactly as set.
             */
            private String headImageUrl;
            private boolean isApply;
            private int liveBroadcastButton;
            private String location;
            private int locationButton;
            /**
             * mobile and telePhone are independent strings; neither is derived from or checked
             * against the other. mobileSecrecyStatus does not change what getMobile returns.
             */
            private String mobile;
            private int mobileSecrecyStatus;
            /**
             * passportID and passportName are separate values, and nothing here keeps them
             * consistent with each other.
             */
            private int passportID;
            private String passportName;
            private String position;
            private int privacyStatus;
            private String realName;
            private int redEnvelopeButton;
            /**
             * A raw int with no mapping to labels in this class; how each value is shown is
             * decided by the caller.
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
             * Stored as a plain int with no unit conversion in this class.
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

            /**
             * Stored independently of collect, so setting collect to false leaves collectID
             * unchanged.
             */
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

            /**
             * Under JavaBeans naming, the pair isIsApply and setIsApply exposes a property called
             * isApply, matching the field. Renaming either accessor changes the property name that
             * any introspection-based tool sees.
             */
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

            /**
             * Returns 0, the Parcelable value meaning the flattened form holds no special objects
             * such as file descriptors.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
            }

            @Override
            public String toString() {
                // Lists all thirty-four fields in declaration order. Strings are wrapped in single
                // quotes, so a null realName shows as realName='null', while ints and booleans
                // print bare, for example sex=0 and collect=false on a fresh object. A newly added
                // field appears here only if it is also added to this chain.
                return "BusinessCardBean{" +
                        "albumButton=" + albumButton +
                        ", areaID=" + areaID +
                        ", areaName='" + areaName + '\'' +
                        ", autoID=" + autoID +
                        ", autobiographyButton=" + autobiographyButton +
                        ", businessCardBusiness='" + businessCardBusiness + '\'' +
                        ", cardCity='" + cardCity + '\'' +
                        ", collect=" + collect +
                        ", collectID=" + collectID +
                        ", companyName='" + companyName + '\'' +
                        ", diaryButton=" + diaryButton +
                        ", headImageUrl='" + headImageUrl + '\'' +
                        ", isApply=" + isApply +
                        ", liveBroadcastButton=" + liveBroadcastButton +
                        ", location='" + location + '\'' +
                        ", locationButton=" + locationButton +
                        ", mobile='" + mobile + '\'' +
                        ", mobileSecrecyStatus=" + mobileSecrecyStatus +
                        ", passportID=" + passportID +
                        ", passportName='" + passportName + '\'' +
                        ", position='" + position + '\'' +
                        ", privacyStatus=" + privacyStatus +
                        ", realName='" + realName + '\'' +
                        ", redEnvelopeButton=" + redEnvelopeButton +
                        ", sex=" + sex +
                        ", telePhone='" + telePhone + '\'' +
                        ", tolerantStatus=" + tolerantStatus +
                        ", topTrade='" + topTrade + '\'' +
                        ", tradeID=" + tradeID +
                        ", tradeName='" + tradeName + '\'' +
                        ", videoButton=" + videoButton +
                        ", voiceButton=" + voiceButton +
                        ", voiceUrl='" + voiceUrl + '\'' +
                        ", voiceUrlDuration=" + voiceUrlDuration +
                        '}';
            }

        }

        /**
         * Unlike BusinessCardBean, declares no Parcelable methods. Holds the content strings, two
         * int ids and two timestamps typed as Object.
         */
        public static class AutobiographyBean {

            /**
             * addTime and updateTime are typed as Object, so any value can be stored and callers
             * must check the runtime type before casting. toString prints that value's own
             * toString result, or null.
             */
            private Object addTime;
            private int autoID;
            /**
             * Stored as given and never compared with BusinessCardBean.autoID or any other field
             * here.
             */
            private int cardID;
            private String content;
            private String coverImage;
            private String imageUrl;
            private String musicUrl;
            private String title;
            private Object updateTime;

            public Object getAddTime() {
                return addTime;
            }

            public void setAddTime(Object addTime) {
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

            public Object getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(Object updateTime) {
                this.updateTime = updateTime;
            }

            @Override
            public String toString() {
                // addTime and updateTime print unquoted because they are Objects, while the five
                // strings are single-quoted, so a null title shows as title='null'.
                return "AutobiographyBean{" +
                        "addTime=" + addTime +
                        ", autoID=" + autoID +
                        ", cardID=" + cardID +
                        ", content='" + content + '\'' +
                        ", coverImage='" + coverImage + '\'' +
                        ", imageUrl='" + imageUrl + '\'' +
                        ", musicUrl='" + musicUrl + '\'' +
                        ", title='" + title + '\'' +
                        ", updateTime=" + updateTime +
                        '}';
            }
        }
    }
}
