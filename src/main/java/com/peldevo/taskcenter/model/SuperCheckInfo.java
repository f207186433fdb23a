package com.peldevo.taskcenter.model;

/**
 * 超级奖励领取结果（seniority/encourage、seniority/encourage_lh）
 */
public class SuperCheckInfo {

    public int status;
    private String msg;
    private Data data;

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String award_log_id;

        public String getAward_log_id() {
            return award_log_id;
        }
    }
}
