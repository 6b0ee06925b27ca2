/*
 * A two-level list: each DataBean carries its sub-industries in subordinateList. Both levels
 * return industryName from toString, so a picker that labels items through toString shows the
 * names with no extra mapping. The class carries its own flag instead of extending a base
 * response. Both nested types are non-static inner classes, so creating one needs an instance of
 * the enclosing class.
 */
package com.lanlenex.cnamecard.bean;

import java.util.List;

/**
 * Answer of getAllradeOffline: the industries, each with its sub-industries. toString gives the
 * name that the picker shows.
 */
public class IndustryResponseBean {

    private boolean flag;
    private List<DataBean> data;

    public boolean isFlag() {
        return flag;
    }

    public List<DataBean> getData() {
        return data;
    }

    public class DataBean {
        /**
         * autoID is a boxed Long, so it is null rather than 0 when the answer leaves it out, and
         * unboxing it then throws.
         */
        private Long autoID;
        private String industryName;
        private List<SubordinateListBean> subordinateList;

        public Long getAutoID() {
            return autoID;
        }

        public String getIndustryName() {
            return industryName;
        }

        public List<SubordinateListBean> getSubordinateList() {
            return subordinateList;
        }

        @Override
        public String toString() {
            // If industryName is missing, this returns null, and the picker gets null for that
            // entry.
            return industryName;
        }

        public class SubordinateListBean {
            private Long autoID;
            private String industryName;

            public Long getAutoID() {
                return autoID;
            }

            public void setAutoID(Long autoID) {
                this.autoID = autoID;
            }

            public String getIndustryName() {
                return industryName;
            }

            public void setIndustryName(String industryName) {
                this.industryName = industryName;
            }

            @Override
            public String toString() {
                return industryName;
            }
        }
    }
}
