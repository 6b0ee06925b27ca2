/*
 * Holds a two-level industry tree. Each top entry has an id, a name and a list of
 * SubordinateListBean children, and each child has the same three fields, but its own child list
 * is untyped. toString on the top entry prints nested children through the list's own toString.
 */
package com.lanlenex.cnamecard.bean;

import java.util.List;

public class IndustryBean {

    private int autoID;
    private String industryName;
    /**
     * May be null. In that case toString prints "subordinateList=null", because string
     * concatenation turns a null reference into "null".
     */
    private List<SubordinateListBean> subordinateList;

    public int getAutoID() {
        return autoID;
    }

    public void setAutoID(int autoID) {
        this.autoID = autoID;
    }

    public String getIndustryName() {
        return industryName;
    }

    public void setIndustryName(String industryName) {
        this.industryName = industryName;
    }

    public List<SubordinateListBean> getSubordinateList() {
        return subordinateList;
    }

    public void setSubordinateList(List<SubordinateListBean> subordinateList) {
        this.subordinateList = subordinateList;
    }

    @Override
    public String toString() {
        // Chains into List.toString, which for the standard collections prints each element's
        // toString inside brackets. For example: IndustryBean{autoID=1, industryName='A',
        // subordinateList=[SubordinateListBean{autoID=2, ...}]}.
        return "IndustryBean{" +
                "autoID=" + autoID +
                ", industryName='" + industryName + '\'' +
                ", subordinateList=" + subordinateList +
                '}';
    }

    public static class SubordinateListBean {

        private int autoID;
        private String industryName;
        /**
         * Untyped with a wildcard, so a third level is held only as Object elements and is not
         * printed as SubordinateListBean.
         */
        private List<?> subordinateList;

        public int getAutoID() {
            return autoID;
        }

        public void setAutoID(int autoID) {
            this.autoID = autoID;
        }

        public String getIndustryName() {
            return industryName;
        }

        public void setIndustryName(String industryName) {
            this.industryName = industryName;
        }

        public List<?> getSubordinateList() {
            return subordinateList;
        }

        public void setSubordinateList(List<?> subordinateList) {
            this.subordinateList = subordinateList;
        }

        @Override
        public String toString() {
            return "SubordinateListBean{" +
                    "autoID=" + autoID +
                    ", industryName='" + industryName + '\'' +
                    ", subordinateList=" + subordinateList +
                    '}';
        }
    }
}
