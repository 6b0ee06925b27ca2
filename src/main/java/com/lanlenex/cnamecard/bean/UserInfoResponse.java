package com.lanlenex.cnamecard.bean;

import com.mf.bean.BaseResponse;

/**
 * Answer of getUserDataBase: the signed-in user's name, position and avatar shown on the IM "mine"
 * page.
 */
public class UserInfoResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String headImgUrl;
        private String position;
        private String realName;

        public String getHeadImgUrl() {
            return headImgUrl;
        }

        public String getPosition() {
            return position;
        }

        public String getRealName() {
            return realName;
        }
    }
}
