package com.peldevo.scenemodule.model;

/**
 * Answer of jsp/getbottle.
 */
public class InviteEnergyBean {
    private int status;
    private String msg;
    private int bottlenum;

    public int getStatus() {
        return status;
    }

    public int getBottlenum() {
        return bottlenum;
    }
}
