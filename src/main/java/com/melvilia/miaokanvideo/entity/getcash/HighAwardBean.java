package com.melvilia.miaokanvideo.entity.getcash;

/**
 * A high-award app download task.
 */
public class HighAwardBean {
    private String id;
    private String appName;
    private String icon;
    private String pathurl;
    private String pack;
    private String award;

    public String getId() {
        return id;
    }

    public String getAppName() {
        return appName;
    }

    public String getIcon() {
        return icon;
    }

    public String getPathurl() {
        return pathurl;
    }

    public String getPack() {
        return pack;
    }

    public String getAward() {
        return award;
    }
}
