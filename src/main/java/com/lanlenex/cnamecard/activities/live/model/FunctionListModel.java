package com.lanlenex.cnamecard.activities.live.model;

/**
 * One tool of the live room's "more" panel: its icon and name.
 */
public class FunctionListModel {

    private int iconRes;
    private String name;

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
