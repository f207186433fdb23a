package com.peldevo.scenemodule.model;

/**
 * Answer of jsp/getnumber.
 */
public class InviteDrawNumBean {
    private int status;
    private String msg;
    private int number;

    public int getStatus() {
        return status;
    }

    public int getNumber() {
        return number;
    }
}
