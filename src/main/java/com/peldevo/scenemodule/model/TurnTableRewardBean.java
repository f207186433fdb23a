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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public float getCredit() {
        return credit;
    }

    public void setCredit(float credit) {
        this.credit = credit;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public int getVonum() {
        return vonum;
    }

    public void setVonum(int vonum) {
        this.vonum = vonum;
    }

    public int getBei() {
        return bei;
    }

    public void setBei(int bei) {
        this.bei = bei;
    }

    public String getAward_log_id() {
        return award_log_id;
    }

    public void setAward_log_id(String award_log_id) {
        this.award_log_id = award_log_id;
    }

    public float getMycredit() {
        return mycredit;
    }

    public void setMycredit(float mycredit) {
        this.mycredit = mycredit;
    }

    public float getRate() {
        return rate;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    public int getItemid() {
        return itemid;
    }

    public void setItemid(int itemid) {
        this.itemid = itemid;
    }

    public int getLogid() {
        return logid;
    }

    public void setLogid(int logid) {
        this.logid = logid;
    }
}
