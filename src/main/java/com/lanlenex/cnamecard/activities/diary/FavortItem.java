package com.lanlenex.cnamecard.activities.diary;

/**
 * One like of a diary post: who liked it.
 */
public class FavortItem {
    private String id;
    private User user;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
