package com.peldevo.scenemodule.model;

/**
 * JS doAction 24: page to open.
 */
public class GoWebBean {
    private int islogin;
    private String url;
    private String paramstr;

    public int getIslogin() {
        return islogin;
    }

    public String getUrl() {
        return url;
    }

    public String getParamstr() {
        return paramstr;
    }
}
