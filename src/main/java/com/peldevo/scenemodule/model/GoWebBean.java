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

    public void setIslogin(int islogin) {
        this.islogin = islogin;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getParamstr() {
        return paramstr;
    }

    public void setParamstr(String paramstr) {
        this.paramstr = paramstr;
    }
}
