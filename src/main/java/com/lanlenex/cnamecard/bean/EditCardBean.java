/*
 * Holds a profile record: identity and naming fields, area and trade ids with their names, a
 * mobile number, int status values, and a nested OptionalResultVoBean. The nested bean carries
 * contact strings, int switch fields, a voice URL, and business and position lists. Every field is
 * plain storage reached through a getter and setter, with no validation or derived values. The
 * toString methods nest: the outer one embeds OptionalResultVoBean's text, which embeds both
 * lists, whose elements print through their own toString.
 */
package com.lanlenex.cnamecard.bean;

import java.util.List;

/**
 * Has no constructor of its own, so every field starts at the Java default: null for references,
 * including optionalResultVo, and 0 for ints.
 */
public class EditCardBean {


    private String addTime;
    /**
     * areaID/areaName, areaCountryID/areaCountryName and tradeID/tradeName are separate id and
     * name pairs; setting one half leaves the other unchanged, so callers must update both.
     */
    private int areaID;
    private String areaName;
    private int autoID;
    private String cardCity;
    private String companyName;
    /**
     * enableStatus, mobileSecrecyStatus and tolerantStatus are bare ints; this class defines no
     * allowed values and checks no range.
     */
    private int enableStatus;
    private String headImageUrl;
    /**
     * Held as a string, so leading zeros and symbols are kept as given; no format check happens
     * here.
     */
    private String mobile;
    private int mobileSecrecyStatus;
    private OptionalResultVoBean optionalResultVo;
    private int passportID;
    private String passportName;
    private String position;
    private String realName;
    private String regionName;
    /**
     * Held alongside areaCountryName with nothing linking the two.
     */
    private String country;
    /**
     * Stored as an int; this class does not fix what each value means.
     */
    private int sex;
    /**
     * Kept as given; nothing in this class orders records by it.
     */
    private int sort;
    private int tolerantStatus;
    private String topTrade;
    private int tradeID;
    private String tradeName;
    /**
     * addTime and updateTime are plain strings, so no date parsing or format check happens here.
     */
    private String updateTime;
    /**
     * An unset id reads as 0, which cannot be told apart from an explicit 0.
     */
    private int areaCountryID;


    private String areaCountryName;

    public int getAreaCountryID() {
        return areaCountryID;
    }

    public void setAreaCountryID(int areaCountryID) {
        this.areaCountryID = areaCountryID;
    }

    public String getAreaCountryName() {
        return areaCountryName;
    }

    public void setAreaCountryName(String areaCountryName) {
        this.areaCountryName = areaCountryName;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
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

    public String getCardCity() {
        return cardCity;
    }

    public void setCardCity(String cardCity) {
        this.cardCity = cardCity;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public int getEnableStatus() {
        return enableStatus;
    }

    public void setEnableStatus(int enableStatus) {
        this.enableStatus = enableStatus;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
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

    /**
     * Returns the nested object itself; callers must handle null, since nothing creates one by
     * default.
     */
    public OptionalResultVoBean getOptionalResultVo() {
        return optionalResultVo;
    }

    public void setOptionalResultVo(OptionalResultVoBean optionalResultVo) {
        this.optionalResultVo = optionalResultVo;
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

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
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

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }


    /**
     * Holds contact strings, a voice URL with an int duration, int fields named as buttons,
     * privacy and send status ints, and business and position lists with separate name strings.
     */
    public static class OptionalResultVoBean {

        private String addTime;
        private String adress;
        /**
         * albumButton, autobiographyButton, diaryButton, liveBroadcastButton, locationButton,
         * redEnvelopeButton, videoButton and voiceButton are independent ints; no method here
         * combines them or checks their values.
         */
        private int albumButton;
        private int autoID;
        private int autobiographyButton;
        private int cardID;
        private int diaryButton;
        private String email;
        private int liveBroadcastButton;
        /**
         * location is a string and locationButton a separate int; changing one does not touch the
         * other.
         */
        private String location;
        private int locationButton;
        private int passportID;
        /**
         * privacyStatus and sendStatus are bare ints with no range check here.
         */
        private int privacyStatus;
        /**
         * Reached through two accessor pairs, getqQAccount/setqQAccount and
         * getQQAccount/setQQAccount, which all read or write this one field, so each pair sees the
         * other's writes.
         */
        private String qQAccount;
        private int redEnvelopeButton;
        private int sendStatus;
        private String telePhone;
        private String updateTime;
        private int videoButton;
        private int voiceButton;
        /**
         * Kept apart from voiceUrlDuration, so setting a new URL does not reset the duration.
         */
        private String voiceUrl;
        private String wechatAccount;
        /**
         * Both greeting strings are stored as given; no getter here falls back to
         * wechatGreetingsDefault when wechatGreetings is null or empty.
         */
        private String wechatGreetings;
        private String wechatGreetingsDefault;
        private String weiboAccount;
        /**
         * null until assigned; toString prints each element through BusinessListBean.toString, or
         * prints null for a null list.
         */
        private List<BusinessListBean> businessList;
        private List<PositionListBean> positionList;
        /**
         * Stored separately: nothing here derives businessNameStr from businessList or
         * positionNameStr from positionList, so they can disagree.
         */
        private String businessNameStr;
        private String positionNameStr;

        public String getBusinessNameStr() {
            return businessNameStr;
        }

        public void setBusinessNameStr(String businessNameStr) {
            this.businessNameStr = businessNameStr;
        }

        public String getPositionNameStr() {
            return positionNameStr;
        }

        public void setPositionNameStr(String positionNameStr) {
            this.positionNameStr = positionNameStr;
        }

        /**
         * A write through either setter replaces the value that both getters return.
         */
        public String getqQAccount() {
            return qQAccount;
        }

        public void setqQAccount(String qQAccount) {
            this.qQAccount = qQAccount;
        }

        /**
         * Declared among the methods, which has no effect on Java semantics; this class does not
         * state the unit of the int, and the field does not appear in toString output.
         */
        private int voiceUrlDuration;

        public int getVoiceUrlDuration() {
            return voiceUrlDuration;
        }

        public void setVoiceUrlDuration(int voiceUrlDuration) {
            this.voiceUrlDuration = voiceUrlDuration;
        }

        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public String getAdress() {
            return adress;
        }

        public void setAdress(String adress) {
            this.adress = adress;
        }

        public int getAlbumButton() {
            return albumButton;
        }

        public void setAlbumButton(int albumButton) {
            this.albumButton = albumButton;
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

        public int getCardID() {
            return cardID;
        }

        public void setCardID(int cardID) {
            this.cardID = cardID;
        }

        public int getDiaryButton() {
            return diaryButton;
        }

        public void setDiaryButton(int diaryButton) {
            this.diaryButton = diaryButton;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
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

        public int getPassportID() {
            return passportID;
        }

        public void setPassportID(int passportID) {
            this.passportID = passportID;
        }

        public int getPrivacyStatus() {
            return privacyStatus;
        }

        public void setPrivacyStatus(int privacyStatus) {
            this.privacyStatus = privacyStatus;
        }

        public String getQQAccount() {
            return qQAccount;
        }

        public void setQQAccount(String qQAccount) {
            this.qQAccount = qQAccount;
        }

        public int getRedEnvelopeButton() {
            return redEnvelopeButton;
        }

        public void setRedEnvelopeButton(int redEnvelopeButton) {
            this.redEnvelopeButton = redEnvelopeButton;
        }

        public int getSendStatus() {
            return sendStatus;
        }

        public void setSendStatus(int sendStatus) {
            this.sendStatus = sendStatus;
        }

        public String getTelePhone() {
            return telePhone;
        }

        public void setTelePhone(String telePhone) {
            this.telePhone = telePhone;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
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

        public String getWechatAccount() {
            return wechatAccount;
        }

        public void setWechatAccount(String wechatAccount) {
            this.wechatAccount = wechatAccount;
        }

        public String getWechatGreetings() {
            return wechatGreetings;
        }

        public void setWechatGreetings(String wechatGreetings) {
            this.wechatGreetings = wechatGreetings;
        }

        public String getWechatGreetingsDefault() {
            return wechatGreetingsDefault;
        }

        public void setWechatGreetingsDefault(String wechatGreetingsDefault) {
            this.wechatGreetingsDefault = wechatGreetingsDefault;
        }

        public String getWeiboAccount() {
            return weiboAccount;
        }

        public void setWeiboAccount(String weiboAccount) {
            this.weiboAccount = weiboAccount;
        }


        public List<BusinessListBean> getBusinessList() {
            return businessList;
        }

        public void setBusinessList(List<BusinessListBean> businessList) {
            this.businessList = businessList;
        }

        public List<PositionListBean> getPositionList() {
            return positionList;
        }

        public void setPositionList(List<PositionListBean> positionList) {
            this.positionList = positionList;
        }

        /**
         * One position row; its cardID and passportID are stored, not checked against the
         * enclosing bean's ids.
         */
        public static class PositionListBean {

            private String addTime;
            private int autoID;
            private int cardID;
            private int passportID;
            private String positionName;
            private int sort;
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

            public int getPassportID() {
                return passportID;
            }

            public void setPassportID(int passportID) {
                this.passportID = passportID;
            }

            public String getPositionName() {
                return positionName;
            }

            public void setPositionName(String positionName) {
                this.positionName = positionName;
            }

            public int getSort() {
                return sort;
            }

            public void setSort(int sort) {
                this.sort = sort;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            @Override
            public String toString() {
                // Strings are wrapped in single quotes and ints are printed bare, so a null
                // positionName prints as positionName='null' and sort 2 prints as sort=2.
                return "PositionListBean{" +
                    "addTime='" + addTime + '\'' +
                    ", autoID=" + autoID +
                    ", cardID=" + cardID +
                    ", passportID=" + passportID +
                    ", positionName='" + positionName + '\'' +
                    ", sort=" + sort +
                    ", updateTime='" + updateTime + '\'' +
                    '}';
            }
        }

        /**
         * Same shape as PositionListBean, with businessName in place of positionName.
         */
        public static class BusinessListBean {

            private String addTime;
            private int autoID;
            private String businessName;
            private int cardID;
            private int passportID;
            private int sort;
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

            public String getBusinessName() {
                return businessName;
            }

            public void setBusinessName(String businessName) {
                this.businessName = businessName;
            }

            public int getCardID() {
                return cardID;
            }

            public void setCardID(int cardID) {
                this.cardID = cardID;
            }

            public int getPassportID() {
                return passportID;
            }

            public void setPassportID(int passportID) {
                this.passportID = passportID;
            }

            public int getSort() {
                return sort;
            }

            public void setSort(int sort) {
                this.sort = sort;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            @Override
            public String toString() {
                // For autoID 5 and businessName "x", the text contains ", autoID=5,
                // businessName='x'", with the name quoted and the id bare.
                return "BusinessListBean{" +
                    "addTime='" + addTime + '\'' +
                    ", autoID=" + autoID +
                    ", businessName='" + businessName + '\'' +
                    ", cardID=" + cardID +
                    ", passportID=" + passportID +
                    ", sort=" + sort +
                    ", updateTime='" + updateTime + '\'' +
                    '}';
            }
        }

        @Override
        public String toString() {
            // Lists print through List.toString, so two positions yield
            // positionList=[PositionListBean{...}, PositionListBean{...}], and a null list prints
            // as positionList=null.
            return "OptionalResultVoBean{" +
                "addTime='" + addTime + '\'' +
                ", adress='" + adress + '\'' +
                ", albumButton=" + albumButton +
                ", autoID=" + autoID +
                ", autobiographyButton=" + autobiographyButton +
                ", cardID=" + cardID +
                ", diaryButton=" + diaryButton +
                ", email='" + email + '\'' +
                ", liveBroadcastButton=" + liveBroadcastButton +
                ", location='" + location + '\'' +
                ", locationButton=" + locationButton +
                ", passportID=" + passportID +
                ", privacyStatus=" + privacyStatus +
                ", qQAccount='" + qQAccount + '\'' +
                ", redEnvelopeButton=" + redEnvelopeButton +
                ", sendStatus=" + sendStatus +
                ", telePhone='" + telePhone + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", videoButton=" + videoButton +
                ", voiceButton=" + voiceButton +
                ", voiceUrl='" + voiceUrl + '\'' +
                ", wechatAccount='" + wechatAccount + '\'' +
                ", wechatGreetings='" + wechatGreetings + '\'' +
                ", wechatGreetingsDefault='" + wechatGreetingsDefault + '\'' +
                ", weiboAccount='" + weiboAccount + '\'' +
                ", businessList=" + businessList +
                ", positionList=" + positionList +
                '}';
        }
    }

    @Override
    public String toString() {
        // optionalResultVo is concatenated, so a null nested object shows as
        // optionalResultVo=null, and a set one expands to its full text.
        return "EditCardBean{" +
            "addTime='" + addTime + '\'' +
            ", areaID=" + areaID +
            ", areaName='" + areaName + '\'' +
            ", autoID=" + autoID +
            ", cardCity='" + cardCity + '\'' +
            ", companyName='" + companyName + '\'' +
            ", enableStatus=" + enableStatus +
            ", headImageUrl='" + headImageUrl + '\'' +
            ", mobile='" + mobile + '\'' +
            ", mobileSecrecyStatus=" + mobileSecrecyStatus +
            ", optionalResultVo=" + optionalResultVo +
            ", passportID=" + passportID +
            ", passportName='" + passportName + '\'' +
            ", position='" + position + '\'' +
            ", realName='" + realName + '\'' +
            ", regionName='" + regionName + '\'' +
            ", sex=" + sex +
            ", sort=" + sort +
            ", tolerantStatus=" + tolerantStatus +
            ", topTrade='" + topTrade + '\'' +
            ", tradeID=" + tradeID +
            ", tradeName='" + tradeName + '\'' +
            ", updateTime='" + updateTime + '\'' +
            '}';
    }
}
