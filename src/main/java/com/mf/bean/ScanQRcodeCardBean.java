/*
 * Holds a response whose data carries a message, an autobiography switch, an AutobiographyBean and
 * a BusinessCardBean, on top of the inherited BaseResponse fields. Every nested class is static,
 * so each can be built on its own with no outer instance. toString at each level concatenates the
 * nested beans, which calls their own toString in turn, so printing the top bean dumps every field
 * of the whole tree. BusinessCardBean also implements Cloneable, with a public clone that returns
 * a field-by-field copy, and declares the two Parcelable methods.
 */
package com.mf.bean;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

public class ScanQRcodeCardBean extends BaseResponse {

    /**
     * Null until setData is called. toString then prints data=null rather than throwing, because
     * string concatenation turns a null reference into the text null.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "ScanQRcodeCardBean{" +
                "data=" + data +
                '}';
    }

    /**
     * A static nested class, unlike the inner DataBean and CardListBean classes in the other beans
     * of this package. It is created with plain new ScanQRcodeCardBean.DataBean() and keeps no
     * reference to an outer bean.
     */
    public static class DataBean {

        private String msg;
        /**
         * An int flag kept apart from the autobiography field. Nothing here sets or clears
         * autobiography based on it, so a caller can see a nonzero flag with a null autobiography,
         * or the reverse.
         */
        private int isOpenAutobiography;
        /**
         * Both nested beans are null until set, and their getters return the stored instances, not
         * copies.
         */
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
            // Concatenation calls toString on autobiography and businessCard, so a null nested
            // bean prints as null and a present one expands to its full field list.
            return "DataBean{" +
                    "msg='" + msg + '\'' +
                    ", isOpenAutobiography=" + isOpenAutobiography +
                    ", autobiography=" + autobiography +
                    ", businessCard=" + businessCard +
                    '}';
        }

        /**
         * A static nested class of plain accessor pairs. Its addTime and updateTime are typed
         * Object, so they hold whatever value is set and print through that value's own toString.
         */
        public static class AutobiographyBean {

            private Object addTime;
            /**
             * cardID is an int separate from autoID. Nothing here checks it against the autoID of
             * the BusinessCardBean beside it.
             */
            private int autoID;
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
                // Prints addTime and updateTime unquoted because they are Objects, and prints the
                // String fields in single quotes. A null value of either kind prints as null.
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

        /**
         * Silences Android lint's ParcelCreator check, which reports Parcelable classes that
         * declare no static CREATOR field.
         */
        @SuppressLint("ParcelCreator")
        public static class BusinessCardBean implements Parcelable,Cloneable {

            /**
             * The int fields named with a Button suffix are plain numbers with no range checked
             * here, and each reads 0 until set.
             */
            private int albumButton;
            private int areaID;
            private String areaName;
            /**
             * A plain int, unlike CardGroupBean's Long autoID, so a value that was never set reads
             * 0 rather than null.
             */
            private int autoID;
            private int autobiographyButton;
            private String businessCardBusiness;
            private String cardCity;
            /**
             * collect and collectID are stored independently. Setting collect to false leaves
             * collectID unchanged, and changing collectID leaves collect unchanged.
             */
            private boolean collect;
            private int collectID;
            private String companyName;
            private int diaryButton;
            private String headImageUrl;
            /**
             * The accessors for this flag are named isIsApply and setIsApply, so bean
             * introspection sees a property called isApply.
             */
            private boolean isApply;
            private int liveBroadcastButton;
            private String location;
            private int locationButton;
            private String mobile;
            /**
             * Stored as given. Nothing in this bean hides or alters mobile or any other field
             * based on this value or on privacyStatus.
             */
            private int mobileSecrecyStatus;
            private int passportID;
            private String passportName;
            private String position;
            private int privacyStatus;
            private String realName;
            private int redEnvelopeButton;
            private int sex;
            /**
             * Kept separately from mobile, and neither value is copied into the other.
             */
            private String telePhone;
            private int tolerantStatus;
            private String topTrade;
            private int tradeID;
            private String tradeName;
            private int videoButton;
            private int voiceButton;
            private String voiceUrl;
            /**
             * A plain int with no unit or range enforced here. It is not derived from voiceUrl and
             * keeps its value if voiceUrl is replaced or set to null.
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

            /**
             * A public override with a covariant return type, so callers get a BusinessCardBean
             * back without a cast.
             */
            @Override
            public BusinessCardBean clone() {
                // Starts as null so the method has a value to return even when the catch branch
                // runs.
                BusinessCardBean clone = null;
                try {
                    // Object.clone makes a shallow field copy. Every field here is an int, a
                    // boolean or a String, and Strings cannot change, so the copy shares no
                    // mutable state and setters on one instance never affect the other.
                    clone = (BusinessCardBean) super.clone();
                } catch (CloneNotSupportedException e) {
                    // Object.clone throws CloneNotSupportedException only for classes that do not
                    // implement Cloneable, and this class does, so this branch is not reached. If
                    // it were, the method would print the trace and return null.
                    e.printStackTrace();
                }
                return clone;
            }

            @Override
            public String toString() {
                // Lists all 34 fields in declaration order. String values are wrapped in single
                // quotes, while numbers and booleans are printed bare.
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

            @Override
            public int describeContents() {
                // Returning 0 reports that the flattened form carries no file descriptors, the
                // usual value when no CONTENTS_FILE_DESCRIPTOR content is written.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {

            }
        }
    }
}
