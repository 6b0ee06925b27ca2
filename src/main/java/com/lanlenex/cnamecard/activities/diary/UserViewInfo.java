package com.lanlenex.cnamecard.activities.diary;

import android.graphics.Rect;

/**
 * One image of a diary post: its url, where it is drawn on screen, and how many images the post has.
 */
public class UserViewInfo {
    private String url;
    private Rect bounds;
    private int quantity;

    public UserViewInfo(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Rect getBounds() {
        return bounds;
    }

    public void setBounds(Rect bounds) {
        this.bounds = bounds;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
