package com.peldevo.taskcenter.model;

/**
 * 拆红包结果（Index/hongbao_chai）
 */
public class HomeTopRedInviteBean {

    private int status;
    private String msg;
    private int amount;
    private String logid;
    private String unit;
    private String award_log_id;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public int getAmount() {
        return amount;
    }

    public String getLogid() {
        return logid;
    }

    public String getUnit() {
        return unit;
    }

    public String getAward_log_id() {
        return award_log_id;
    }
}
