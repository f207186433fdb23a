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

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getBottlenum() {
        return bottlenum;
    }

    public void setBottlenum(int bottlenum) {
        this.bottlenum = bottlenum;
    }
}
