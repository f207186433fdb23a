package com.peldevo.scenemodule.model;

/**
 * Answer of Wenda/fuhuo.
 */
public class AnswerReviveBean {
    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }
}
