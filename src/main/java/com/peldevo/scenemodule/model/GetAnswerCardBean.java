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

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
