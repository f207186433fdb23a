package com.peldevo.scenemodule.model;

/**
 * Pangle (CSJ) slot ids handed to SceneUtil.initCSJConfig.
 */
public class TTInfo {
    private String CSJ_VideoId;
    private String CSJ_Express_ID;
    private String CSJ_InteractionId;

    public String getCSJ_VideoId() {
        return CSJ_VideoId;
    }

    public void setCSJ_VideoId(String CSJ_VideoId) {
        this.CSJ_VideoId = CSJ_VideoId;
    }

    public String getCSJ_Express_ID() {
        return CSJ_Express_ID;
    }

    public void setCSJ_Express_ID(String CSJ_Express_ID) {
        this.CSJ_Express_ID = CSJ_Express_ID;
    }

    public String getCSJ_InteractionId() {
        return CSJ_InteractionId;
    }

    public void setCSJ_InteractionId(String CSJ_InteractionId) {
        this.CSJ_InteractionId = CSJ_InteractionId;
    }
}
