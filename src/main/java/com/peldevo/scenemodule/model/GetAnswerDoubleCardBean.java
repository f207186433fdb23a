package com.peldevo.scenemodule.model;

/**
 * Answer of Wenda/getBeiCard.
 */
public class GetAnswerDoubleCardBean {
    private int status;
    private String msg;
    private int number;

    public int getStatus() {
        return status;
    }
}
