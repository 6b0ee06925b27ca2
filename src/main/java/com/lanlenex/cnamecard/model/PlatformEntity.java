/*
 * Plain holder for one share-dialog entry: name is the label shown, platName is a separate
 * platform-name string, icon is an int, and platform is the ShareSDK Platform object. Every field
 * is null or 0 until its setter runs.
 */
package com.lanlenex.cnamecard.model;

import cn.sharesdk.framework.Platform;

/**
 * One share target in the share dialog: its icon, shown name, platform name and platform.
 */
public class PlatformEntity {
    private int icon;
    private String name;
    private String platName;
    private Platform platform;

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPlatName() {
        return platName;
    }

    public void setPlatName(String platName) {
        this.platName = platName;
    }

    public Platform getPlatform() {
        return platform;
    }

    public void setPlatform(Platform platform) {
        this.platform = platform;
    }
}
