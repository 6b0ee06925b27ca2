/*
 * Wraps a list of update records under data, on top of the inherited BaseResponse fields. Each
 * DataBean holds one record's paths, change log, forced flag and its version as both a number and
 * text, all as plain accessor pairs.
 */
package com.mf.bean;

import java.util.List;

public class CheckupdateBean extends BaseResponse {

    /**
     * Null until setData is called. getData returns the stored list itself, not a copy.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * A non-static inner class, so each DataBean is bound to an enclosing CheckupdateBean and is
     * created outside it as bean.new DataBean().
     */
    public class DataBean {
        private String appPath;
        private String changeLog;
        private int dataType;
        private String forceUpdatingPath;
        private int forced;
        /**
         * The int version and the String versionText are stored apart. Nothing here derives one
         * from the other or keeps them in step.
         */
        private int version;
        private String versionText;

        public String getAppPath() {
            return appPath;
        }

        public void setAppPath(String appPath) {
            this.appPath = appPath;
        }

        public String getChangeLog() {
            return changeLog;
        }

        public void setChangeLog(String changeLog) {
            this.changeLog = changeLog;
        }

        public int getDataType() {
            return dataType;
        }

        public void setDataType(int dataType) {
            this.dataType = dataType;
        }

        public String getForceUpdatingPath() {
            return forceUpdatingPath;
        }

        public void setForceUpdatingPath(String forceUpdatingPath) {
            this.forceUpdatingPath = forceUpdatingPath;
        }

        public int getForced() {
            return forced;
        }

        public void setForced(int forced) {
            this.forced = forced;
        }

        public int getVersion() {
            return version;
        }

        public void setVersion(int version) {
            this.version = version;
        }

        public String getVersionText() {
            return versionText;
        }

        public void setVersionText(String versionText) {
            this.versionText = versionText;
        }
    }
}
