/*
 * Extends BaseResponse with a login payload holding a role, a client passport key, a device
 * number, a device UUID and passport identity. It only stores these values and performs no checks.
 */
package com.lanlenex.cnamecard.bean;

import com.mf.bean.BaseResponse;

public class LoginMallResponseBean extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * An inner class, not a static one, so each instance is tied to an enclosing
     * LoginMallResponseBean and cannot be created without one.
     */
    public class DataBean {

        private String appRole;
        private String cliendPassportKey;
        /**
         * A raw int kept separate from deviceUUID. No mapping between the two exists here.
         */
        private int device;
        private String deviceUUID;
        private int passportID;
        private String passportName;

        public String getAppRole() {
            return appRole;
        }

        public void setAppRole(String appRole) {
            this.appRole = appRole;
        }

        public String getCliendPassportKey() {
            return cliendPassportKey;
        }

        public void setCliendPassportKey(String cliendPassportKey) {
            this.cliendPassportKey = cliendPassportKey;
        }

        public int getDevice() {
            return device;
        }

        public void setDevice(int device) {
            this.device = device;
        }

        public String getDeviceUUID() {
            return deviceUUID;
        }

        public void setDeviceUUID(String deviceUUID) {
            this.deviceUUID = deviceUUID;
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
    }
}
