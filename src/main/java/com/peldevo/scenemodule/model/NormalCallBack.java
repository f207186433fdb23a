package com.peldevo.scenemodule.model;

/**
 * Plain status/msg answer of the scene server, with an optional award record.
 */
public class NormalCallBack {
    private int status;
    private String msg;
    private int doubling;
    private Data data;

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

    public int getDoubling() {
        return doubling;
    }

    public void setDoubling(int doubling) {
        this.doubling = doubling;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private String award_log_id;
        private float awardNum;
        private String logid;

        public String getAward_log_id() {
            return award_log_id;
        }

        public void setAward_log_id(String award_log_id) {
            this.award_log_id = award_log_id;
        }

        public float getAwardNum() {
            return awardNum;
        }

        public void setAwardNum(float awardNum) {
            this.awardNum = awardNum;
        }

        public String getLogid() {
            return logid;
        }

        public void setLogid(String logid) {
            this.logid = logid;
        }
    }
}
