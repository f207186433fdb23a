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

    public String getMsg() {
        return msg;
    }

    public int getDoubling() {
        return doubling;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String award_log_id;
        private float awardNum;
        private String logid;

        public String getAward_log_id() {
            return award_log_id;
        }

        public float getAwardNum() {
            return awardNum;
        }

        public String getLogid() {
            return logid;
        }
    }
}
