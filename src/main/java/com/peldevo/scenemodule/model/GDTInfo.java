package com.peldevo.scenemodule.model;

/**
 * GDT slot ids handed to SceneUtil.initGDTConfig.
 */
public class GDTInfo {
    private String GDT_VideoId;
    private String GDT_ExpressId;
    private String GDT_InteractionId;

    public String getGDT_VideoId() {
        return GDT_VideoId;
    }

    public void setGDT_VideoId(String GDT_VideoId) {
        this.GDT_VideoId = GDT_VideoId;
    }

    public String getGDT_ExpressId() {
        return GDT_ExpressId;
    }

    public void setGDT_ExpressId(String GDT_ExpressId) {
        this.GDT_ExpressId = GDT_ExpressId;
    }

    public String getGDT_InteractionId() {
        return GDT_InteractionId;
    }

    public void setGDT_InteractionId(String GDT_InteractionId) {
        this.GDT_InteractionId = GDT_InteractionId;
    }
}
