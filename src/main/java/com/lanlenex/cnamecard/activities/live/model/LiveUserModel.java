/*
 * Plain holder for one live room user's display name and avatar string, read and written only
 * through its getters and setters; both fields start as null.
 */
package com.lanlenex.cnamecard.activities.live.model;

public class LiveUserModel {

    private String liveName;//直播间用户
    private String avatar;//头像

    public String getLiveName() {
        return liveName;
    }

    public void setLiveName(String liveName) {
        this.liveName = liveName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
