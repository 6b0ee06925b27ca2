/*
 * Holds a user's login profile as plain fields behind getLogin-prefixed accessors, along with a
 * public error string and a list of collect entries. No value is checked or derived: each setter
 * stores its argument as given, and each getter returns the stored reference. The boxed fields
 * therefore read as null until they are set. The list starts empty, but setCollects can replace it
 * with null or with a list the caller still holds.
 */
package com.mf.protocol.login;

import java.util.ArrayList;
import java.util.List;

public class LoginData {

    /**
     * Public and without an accessor, unlike the other fields. Nothing in this class assigns it,
     * so it stays null until a caller writes it directly.
     */
    public String error;
    private String avatarURL;
    private String country;
    private String email;
    /**
     * Boxed types here mean an unset value reads as null rather than false or zero, so a caller
     * that unboxes them must check for null first.
     */
    private Boolean isNewUser;
    private String mobile;
    private Long passportID;
    private String passportName;
    private String powerKey;
    private String realName;
    private Long starLevel;
    private Long userType;
    private String userTypeStr;
    /**
     * Shared by reference both ways, so edits made through getCollects, or to a list passed to
     * setCollects, show up here.
     */
    private List<String> mCollects = new ArrayList<>();

    public List<String> getCollects() {
        return mCollects;
    }

    public void setCollects(List<String> collects) {
        this.mCollects = collects;
    }

    public String getLoginAvatarURL() {
        return avatarURL;
    }

    public void setLoginAvatarURL(String avatarURL) {
        this.avatarURL = avatarURL;
    }


    public String getLoginCountry() {
        return country;
    }

    public void setLoginCountry(String country) {
        this.country = country;
    }


    public String getLoginEmail() {
        return email;
    }

    public void setLoginEmail(String email) {
        this.email = email;
    }


    public Boolean getLoginIsNewUser() {
        return isNewUser;
    }

    public void setLoginIsNewUser(Boolean isNewUser) {
        this.isNewUser = isNewUser;
    }


    public String getLoginMobile() {
        return mobile;
    }

    public void setLoginMobile(String mobile) {
        this.mobile = mobile;
    }


    public Long getLoginPassportID() {
        return passportID;
    }

    public void setLoginPassportID(Long passportID) {
        this.passportID = passportID;
    }


    public String getLoginPassportName() {
        return passportName;
    }

    public void setLoginPassportName(String passportName) {
        this.passportName = passportName;
    }


    public String getLoginPowerKey() {
        return powerKey;
    }

    public void setLoginPowerKey(String powerKey) {
        this.powerKey = powerKey;
    }


    public String getLoginRealName() {
        return realName;
    }

    public void setLoginRealName(String realName) {
        this.realName = realName;
    }


    public Long getLoginStarLevel() {
        return starLevel;
    }

    public void setLoginStarLevel(Long starLevel) {
        this.starLevel = starLevel;
    }


    public Long getLoginUserType() {
        return userType;
    }

    public void setLoginUserType(Long userType) {
        this.userType = userType;
    }

    public String getLoginUserTypeStr() {
        return userTypeStr;
    }

    public void setLoginUserTypeStr(String userTypeStr) {
        this.userTypeStr = userTypeStr;
    }


}
