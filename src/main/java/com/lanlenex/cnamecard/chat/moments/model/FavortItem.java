package com.lanlenex.cnamecard.chat.moments.model;

/**
 * One like of a moment. The server sends only the name of who liked it.
 */
public class FavortItem extends com.lanlenex.cnamecard.activities.diary.FavortItem {

    public void setPname(String pname) {
        setUser(new User("", pname, pname, ""));
    }
}
