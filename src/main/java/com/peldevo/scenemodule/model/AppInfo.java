package com.peldevo.scenemodule.model;

/**
 * An installed app's name and icon.
 */
public class AppInfo {
    private String appName;
    private android.graphics.drawable.Drawable appIcon;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public android.graphics.drawable.Drawable getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(android.graphics.drawable.Drawable appIcon) {
        this.appIcon = appIcon;
    }
}
