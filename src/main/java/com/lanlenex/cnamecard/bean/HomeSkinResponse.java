/*
 * Holds the background list as data → list of ListBean, with a getter and setter on every level so
 * screens can build or replace entries themselves. DataBean and ListBean are non-static inner
 * classes, so a ListBean can only be created through an enclosing DataBean, and that DataBean only
 * through an enclosing HomeSkinResponse.
 */
package com.lanlenex.cnamecard.bean;

import com.mf.bean.BaseResponse;
import java.util.List;

/**
 * Home background list (api/v2/backgImgApi) and the answer to setting one. The nested beans are inner classes, so HomeSkinActivity can add its "add" tile as new HomeSkinResponse().new DataBean().new ListBean().
 */
public class HomeSkinResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public class ListBean {
            /**
             * imgID and imgType are plain ints that default to 0, so an entry built on the device
             * reads 0 for both until it is set.
             */
            private int imgID;
            private String imgURl;
            private int imgType;
            /**
             * thisSetting is false on any entry built on the device and reads false until
             * setThisSetting(true) is called.
             */
            private boolean thisSetting;

            public int getImgID() {
                return imgID;
            }

            public void setImgID(int imgID) {
                this.imgID = imgID;
            }

            public String getImgURl() {
                return imgURl;
            }

            public void setImgURl(String imgURl) {
                this.imgURl = imgURl;
            }

            public int getImgType() {
                return imgType;
            }

            public void setImgType(int imgType) {
                this.imgType = imgType;
            }

            public boolean isThisSetting() {
                return thisSetting;
            }

            public void setThisSetting(boolean thisSetting) {
                this.thisSetting = thisSetting;
            }
        }
    }
}
