/*
 * Holds one group record and the cards that belong to it. The group's own values, such as name,
 * sort order, card count, owning passport, status and times, sit on the outer bean, and each
 * card's values sit on a CardListBean inside cardList. Both classes are plain accessor pairs: each
 * setter stores its argument and each getter returns the field unchanged, so nothing is checked,
 * derived or kept in step between them. The outer class extends BaseResponse, so one instance
 * carries the inherited response fields alongside the group data.
 */
package com.mf.bean;

import java.util.List;

public class CardGroupBean extends BaseResponse {

    private String addTime;
    /**
     * A boxed Long, so it stays null until it is set, unlike the int autoID on each CardListBean,
     * which reads 0 until set.
     */
    private Long autoID;
    /**
     * This count is stored on its own. No code here sets it from cardList or checks it against the
     * list's size, so the two can disagree, for example a cardCount of 3 with a list of 2 entries.
     */
    private int cardCount;
    /**
     * A plain int with no range checked. Any value set is kept as given, and a bean that was never
     * set reports 0.
     */
    private int defaultStatus;
    private String groupName;
    private int passportID;
    private String passportName;
    private int sort;
    /**
     * Typed Object, unlike the String updateTime on CardListBean, so it holds whatever value is
     * set. Callers must check its runtime type before treating it as text, and it is null until
     * set.
     */
    private Object updateTime;
    /**
     * Null until setCardList is called. The setter stores the caller's list and getCardList hands
     * back that same list object, so a change made through either reference shows in the bean.
     */
    private List<CardListBean> cardList;

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public Long getAutoID() {
        return autoID;
    }

    public void setAutoID(Long autoID) {
        this.autoID = autoID;
    }

    public int getCardCount() {
        return cardCount;
    }

    public void setCardCount(int cardCount) {
        this.cardCount = cardCount;
    }

    public int getDefaultStatus() {
        return defaultStatus;
    }

    public void setDefaultStatus(int defaultStatus) {
        this.defaultStatus = defaultStatus;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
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

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public Object getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Object updateTime) {
        this.updateTime = updateTime;
    }

    public List<CardListBean> getCardList() {
        return cardList;
    }

    public void setCardList(List<CardListBean> cardList) {
        // Accepts null or an empty list as given, and does not update cardCount to match.
        this.cardList = cardList;
    }

    /**
     * A non-static inner class, so each instance is tied to an enclosing CardGroupBean, and code
     * outside the outer class creates one as group.new CardListBean(). Until set, its int fields
     * read 0, its boolean reads false and its String fields read null.
     */
    public class CardListBean {
        private String addTime;
        private int areaID;
        private String areaName;
        private int autoID;
        private String cardCity;
        private String companyName;
        private int enableStatus;
        private String headImageUrl;
        /**
         * The accessors for this flag are named isIsShow and setIsShow, so JavaBeans introspection
         * sees a property called isShow rather than show.
         */
        private boolean isShow;
        private String mobile;
        private int mobileSecrecyStatus;
        private int passportID;
        private String passportName;
        private String position;
        private int privacyStatus;
        private String realName;
        private String regionName;
        private int sex;
        private int sort;
        private int tolerantStatus;
        private String topTrade;
        private int tradeID;
        private String tradeName;
        private String updateTime;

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

        public boolean isIsShow() {
            return isShow;
        }

        public void setIsShow(boolean isShow) {
            this.isShow = isShow;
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

        public String getRegionName() {
            return regionName;
        }

        public void setRegionName(String regionName) {
            this.regionName = regionName;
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
    }
}
