package com.peldevo.walkmodule.model;

/**
 * 达标奖励领取结果（step/standard_award）
 */
public class RewardStepstandBean {

    private int status;
    private String msg;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String logid;
        private String unit;
        private String award_log_id;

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
}
