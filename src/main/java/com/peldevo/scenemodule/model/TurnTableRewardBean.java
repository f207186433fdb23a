package com.peldevo.scenemodule.model;

/**
 * Turntable / scratch card result (JS ttReward).
 */
public class TurnTableRewardBean {
    private int status;
    private float credit;
    private String unit;
    private int vonum;
    private int bei;
    private String award_log_id;
    private float mycredit;
    private float rate;
    private int itemid;
    private int logid;

    public float getCredit() {
        return credit;
    }

    public String getUnit() {
        return unit;
    }

    public int getVonum() {
        return vonum;
    }

    public int getBei() {
        return bei;
    }

    public String getAward_log_id() {
        return award_log_id;
    }

    public float getMycredit() {
        return mycredit;
    }

    public float getRate() {
        return rate;
    }

    public int getItemid() {
        return itemid;
    }

    public int getLogid() {
        return logid;
    }
}
