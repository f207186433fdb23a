package com.peldevo.scenemodule.model;

/**
 * Kuaishou app id and reward video slot id handed to SceneUtil.initKSConfig.
 */
public class KSInfo {
    private String KS_Appid;
    private String KS_VideoId;

    public String getKS_Appid() {
        return KS_Appid;
    }

    public void setKS_Appid(String KS_Appid) {
        this.KS_Appid = KS_Appid;
    }

    public String getKS_VideoId() {
        return KS_VideoId;
    }

    public void setKS_VideoId(String KS_VideoId) {
        this.KS_VideoId = KS_VideoId;
    }
}
