/*
 * A plain holder filled from the server's reply: flag, code and message describe the outcome.
 * getData returns the sections as they were read, and it is null when the reply has no data.
 */
package com.lanlenex.cnamecard.chat.friend.model;

import java.util.List;

/**
 * The friend list answer: friends grouped in data, each group's friends in friendApiMiniVo.
 */
public class FriendResponse {
    private boolean flag;
    private String code;
    private String message;
    private List<DataBean> data;

    public boolean isFlag() {
        return flag;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private List<FriendsModel> friendApiMiniVo;

        public List<FriendsModel> getFriendApiMiniVo() {
            return friendApiMiniVo;
        }
    }
}
