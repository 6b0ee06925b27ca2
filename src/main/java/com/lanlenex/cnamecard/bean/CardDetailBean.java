/*
 * Holds the full profile of one name card: contact channels, display switches, voice greeting and
 * audit times. It also holds two ordered sublists, one of business entries and one of position
 * entries. Unlike the response beans beside it, these fields sit directly on the class rather than
 * under a data wrapper. The nested list beans carry cardID and passportID values, but nothing here
 * checks that they match the parent's. Each class overrides toString to print every field, and the
 * parent's output embeds each list item's own toString.
 */
package com.lanlenex.cnamecard.bean;

import java.util.List;

/**
 * Extends BaseResponseBean rather than com.mf.bean.BaseResponse, with the card fields at the top
 * level.
 */
public class CardDetailBean extends BaseResponseBean {


    /**
     * addTime : 2010-05-22T21:58:13
     * adress : string
     * autoID : 0
     * autobiographyButton : 1
     * businessList : [{"addTime":"2010-05-22T21:58:13","autoID":0,"businessName":"string","cardID":0,"passportID":0,"sort":0,"updateTime":"2010-05-22T21:58:13"}]
     * cardID : 0
     * email : string
     * location : string
     * locationButton : 1
     * passportID : 0
     * positionList : [{"addTime":"2010-05-22T21:58:13","autoID":0,"cardID":0,"passportID":0,"positionName":"string","sort":0,"updateTime":"2010-05-22T21:58:13"}]
     * privacyStatus : 0
     * qQAccount : string
     * sendStatus : 1
     * telePhone : string
     * updateTime : 2010-05-22T21:58:13
     * voiceButton : 1
     * voiceUrl : string
     * wechatAccount : string
     * wechatGreetings : string
     * wechatGreetingsDefault : string
     * weiboAccount : string
     */

    private String addTime;
    /**
     * The field name is spelled adress, and its accessors follow that spelling, so it stays
     * consistent with the data keys.
     */
    private String adress;
    private int autoID;
    /**
     * autobiographyButton, locationButton, voiceButton, privacyStatus and sendStatus are plain int
     * switches. The sample shows 0 or 1, but any int is stored, and an unset field reads as 0.
     */
    private int autobiographyButton;
    /**
     * cardID, autoID and passportID are ints here, while CardPageParams holds its ids as long, so
     * copying from there to here narrows the value.
     */
    private int cardID;
    private String email;
    private String location;
    private int locationButton;
    private int passportID;
    private int privacyStatus;
    /**
     * The field is qQAccount, but its accessors are getQQAccount and setQQAccount, so a
     * getter-based mapper and a field-based mapper see different key names.
     */
    private String qQAccount;
    private int sendStatus;
    private String telePhone;
    /**
     * addTime and updateTime are kept as raw text, and no parsing or ordering is applied.
     */
    private String updateTime;
    private int voiceButton;
    /**
     * Stored as given; no check is made that it is a well-formed address.
     */
    private String voiceUrl;
    private String wechatAccount;
    private String wechatGreetings;
    /**
     * Stored apart from wechatGreetings, and nothing here falls back to this value when
     * wechatGreetings is null or empty.
     */
    private String wechatGreetingsDefault;
    private String weiboAccount;
    /**
     * Business entries for this card. The list is kept in whatever order it was set; each entry's
     * sort value is not applied.
     */
    private List<BusinessListBean> businessList;
    /**
     * Position entries, with the same ordering rule as businessList: the sort field is stored, not
     * enforced.
     */
    private List<PositionListBean> positionList;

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

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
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

    @Override
    public String toString() {
        // Quotes strings in single quotes and prints ints bare. A null String prints as 'null'
        // inside the quotes, and the lists print through List.toString, which calls each item's
        // toString. For example, with cardID 7 and a null email, the output contains cardID=7,
        // email='null'.
        return "CardDetailBean{" +
                "addTime='" + addTime + '\'' +
                ", adress='" + adress + '\'' +
                ", autoID=" + autoID +
                ", autobiographyButton=" + autobiographyButton +
                ", cardID=" + cardID +
                ", email='" + email + '\'' +
                ", location='" + location + '\'' +
                ", locationButton=" + locationButton +
                ", passportID=" + passportID +
                ", privacyStatus=" + privacyStatus +
                ", qQAccount='" + qQAccount + '\'' +
                ", sendStatus=" + sendStatus +
                ", telePhone='" + telePhone + '\'' +
                ", updateTime='" + updateTime + '\'' +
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

    /**
     * One business line on a card. It carries its own cardID and passportID, which are not checked
     * against the enclosing card.
     */
    public static class BusinessListBean {
        /**
         * addTime : 2010-05-22T21:58:13
         * autoID : 0
         * businessName : string
         * cardID : 0
         * passportID : 0
         * sort : 0
         * updateTime : 2010-05-22T21:58:13
         */

        private String addTime;
        private int autoID;
        private String businessName;
        private int cardID;
        private int passportID;
        /**
         * An int ordering key. Nothing sorts the list by it, so readers that need order must sort
         * themselves.
         */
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
            // Prints all seven fields in the same quoted-string style as the parent. This is the
            // text that appears for each item inside the parent's businessList output.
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

    /**
     * One job title on a card, shaped like BusinessListBean but with positionName in place of
     * businessName.
     */
    public static class PositionListBean {
        /**
         * addTime : 2010-05-22T21:58:13
         * autoID : 0
         * cardID : 0
         * passportID : 0
         * positionName : string
         * sort : 0
         * updateTime : 2010-05-22T21:58:13
         */

        private String addTime;
        private int autoID;
        private int cardID;
        private int passportID;
        private String positionName;
        /**
         * Stored only. Sorting positionList by this value is left to the caller.
         */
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
            // Produces the per-item text that CardDetailBean.toString embeds for positionList.
            // Null strings appear as 'null'.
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
}
