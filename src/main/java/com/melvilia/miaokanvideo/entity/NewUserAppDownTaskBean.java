package com.melvilia.miaokanvideo.entity;

/**
 * A new-user app download task.
 */
public class NewUserAppDownTaskBean {
    private String id;
    private int status;
    private String appname;
    private String icon;
    private String download;
    private String pack;

    public String getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public String getAppname() {
        return appname;
    }

    public String getIcon() {
        return icon;
    }

    public String getDownload() {
        return download;
    }

    public String getPack() {
        return pack;
    }
}
