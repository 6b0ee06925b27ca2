/*
 * Holds a login result with a single data payload and prints the whole result through toString.
 * The outer toString delegates to the inner DataBean.toString, which lists its profile fields one
 * by one. Getters and setters store and return values unchanged.
 */
package com.lanlenex.cnamecard.bean;

/**
 * Extends the project's BaseResponseBean, not the com.mf BaseResponse that the neighbouring
 * response beans use.
 */
public class LoginResponseBean extends BaseResponseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Concatenating data calls DataBean.toString. When data is null, the output reads
        // "LoginResponseBean{data=null}".
        return "LoginResponseBean{" +
                "data=" + data +
                '}';
    }

    /**
     * An inner class, not a static one, so each instance needs and keeps an enclosing
     * LoginResponseBean.
     */
    public class DataBean {

        private String aliasName;
        private String avatarURL;
        private String country;
        private String email;
        private boolean hasSsoSubProject;
        /**
         * Despite its "is" prefix this is an int, not a boolean, so its accessors are
         * getIsGiveMission and setIsGiveMission rather than isGiveMission.
         */
        private int isGiveMission;
        private String mobile;
        private boolean newUser;
        private int passportID;
        private String passportName;
        private String powerKey;
        private String realName;
        private int ssoSubProjectSize;
        private int step;
        private int userType;
        /**
         * Declared after userType and not included in toString below. Any field added later must
         * also be appended to toString by hand to appear there.
         */
        private String backgUrl;

        public String getAliasName() {
            return aliasName;
        }

        public void setAliasName(String aliasName) {
            this.aliasName = aliasName;
        }

        public String getAvatarURL() {
            return avatarURL;
        }

        public void setAvatarURL(String avatarURL) {
            this.avatarURL = avatarURL;
        }

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getBackgUrl() {
            return backgUrl;
        }

        public void setBackgUrl(String backgUrl) {
            this.backgUrl = backgUrl;
        }

        /**
         * The boolean getter takes "is" plus the field name, giving isHasSsoSubProject.
         */
        public boolean isHasSsoSubProject() {
            return hasSsoSubProject;
        }

        public void setHasSsoSubProject(boolean hasSsoSubProject) {
            this.hasSsoSubProject = hasSsoSubProject;
        }

        public int getIsGiveMission() {
            return isGiveMission;
        }

        public void setIsGiveMission(int isGiveMission) {
            this.isGiveMission = isGiveMission;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public boolean isNewUser() {
            return newUser;
        }

        public void setNewUser(boolean newUser) {
            this.newUser = newUser;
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

        public String getPowerKey() {
            return powerKey;
        }

        public void setPowerKey(String powerKey) {
            this.powerKey = powerKey;
        }

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public int getSsoSubProjectSize() {
            return ssoSubProjectSize;
        }

        public void setSsoSubProjectSize(int ssoSubProjectSize) {
            this.ssoSubProjectSize = ssoSubProjectSize;
        }

        /**
         * Stored as a plain int with no range check.
         */
        public int getStep() {
            return step;
        }

        public void setStep(int step) {
            this.step = step;
        }

        public int getUserType() {
            return userType;
        }

        public void setUserType(int userType) {
            this.userType = userType;
        }

        @Override
        public String toString() {
            // Prints fifteen fields in declaration order, with strings wrapped in single quotes.
            // Null strings print as 'null'.
            return "DataBean{" +
                    "aliasName='" + aliasName + '\'' +
                    ", avatarURL='" + avatarURL + '\'' +
                    ", country='" + country + '\'' +
                    ", email='" + email + '\'' +
                    ", hasSsoSubProject=" + hasSsoSubProject +
                    ", isGiveMission=" + isGiveMission +
                    ", mobile='" + mobile + '\'' +
                    ", newUser=" + newUser +
                    ", passportID=" + passportID +
                    ", passportName='" + passportName + '\'' +
                    ", powerKey='" + powerKey + '\'' +
                    ", realName='" + realName + '\'' +
                    ", ssoSubProjectSize=" + ssoSubProjectSize +
                    ", step=" + step +
                    ", userType=" + userType +
                    '}';
        }
    }
}
