package com.lanlenex.cnamecard.activities.look.model;

/**
 * A person shown on the "look around" list: a celebrity or legend header, or one card of the
 * card page.
 */
public class CelebrityData {

    private String realName;
    private String headImageUrl;
    private String position;
    private String companyName;

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }

    public String getPosition() {
        return position;
    }

    public String getCompanyName() {
        return companyName;
    }
}
