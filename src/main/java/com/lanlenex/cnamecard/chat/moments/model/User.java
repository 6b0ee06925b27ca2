package com.lanlenex.cnamecard.chat.moments.model;

/**
 * A person in the moments list. The name shown in like and comment rows is the nickname; the
 * passport name is kept beside it.
 */
public class User extends com.lanlenex.cnamecard.activities.diary.User {
    private String passportName;

    public User(String id, String passportName, String nickName, String headUrl) {
        super(id, nickName, headUrl);
        this.passportName = passportName;
    }

    public String getPassportName() {
        return passportName;
    }

    public String getNickName() {
        return getName();
    }

    @Override
    public String toString() {
        return "id = " + getId() + "; passportName = " + passportName + "; nickName = " + getName();
    }
}
