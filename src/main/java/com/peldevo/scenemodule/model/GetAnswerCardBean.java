package com.peldevo.scenemodule.model;

/**
 * Answer of Wenda/getWendaCard.
 */
public class GetAnswerCardBean {
    private int status;
    private String msg;
    private int number;

    public int getStatus() {
        return status;
    }
}
