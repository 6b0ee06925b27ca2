/*
 * Gathers the few values needed to open a card page: the card and owner ids, the display name,
 * company, position, head image, and a detail address. It extends no response base, and it has no
 * JSON sample, so it is filled field by field through its setters. Every accessor only stores or
 * returns its field.
 */
package com.lanlenex.cnamecard.bean;

public class CardPageParams {

    /**
     * Set separately from the card fields below. Nothing ties it to autoID or passportID, and it
     * is null until set.
     */
    private String detailUrl;

    /**
     * autoID and passportID are long here, so they hold values wider than the int ids in
     * CardDetailBean.
     */
    private long autoID;
    private String companyName;
    private String headImageUrl;
    private long passportID;
    private String position;
    private String realName;

    public long getAutoID() {
        return autoID;
    }

    public void setAutoID(long autoID) {
        this.autoID = autoID;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }

    public long getPassportID() {
        return passportID;
    }

    public void setPassportID(long passportID) {
        this.passportID = passportID;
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

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }
}
