/*
 * Describes one target that a message is forwarded to, as a plain Serializable bean with no
 * database mapping and no logic beyond getters and setters. Every field is a String, including the
 * chat type and the target ID, so the type is held as text such as "1" or "2".
 */
package com.lanlenex.cnamecard.chat.conversation.model;

import java.io.Serializable;

/**
 * 转发目标的model
 */
public class ForwardModel implements Serializable
{
    private String toavatar;//用户头像

    private String targetType;// 会话类型 1单聊 2群聊
    private String toname;// 用户名
    private String tonickname;// 用户昵称
    /**
     * Whether this holds an account or a group ID depends on targetType, so the ID cannot be
     * interpreted without reading targetType too.
     */
    private String toid;// 如果是单聊 就是用户账号    如果是群聊就是群ID
    private String groupIDs;

    public String getToname() {
        return toname;
    }

    public void setToname(String toname) {
        this.toname = toname;
    }

    public String getToavatar() {
        return toavatar;
    }

    public void setToavatar(String toavatar) {
        this.toavatar = toavatar;
    }

    public String getTargetType() {
        return targetType;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public String getTonickname() {
        return tonickname;
    }

    public void setTonickname(String tonickname) {
        this.tonickname = tonickname;
    }

    public String getToid() {
        return toid;
    }

    public void setToid(String toid) {
        this.toid = toid;
    }

    public String getGroupIDs() {
        return groupIDs;
    }

    public void setGroupIDs(String groupIDs) {
        this.groupIDs = groupIDs;
    }
}
