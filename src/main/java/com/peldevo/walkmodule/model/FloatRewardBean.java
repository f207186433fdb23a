package com.peldevo.walkmodule.model;

/**
 * 气泡领取、步数兑换的结果（step/qp_award、step/step_to_award）
 */
public class FloatRewardBean {

    private int status;
    private String msg;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String logid;
        private int award;
        //2：今日已达上限
        private int upper_limit;
        //冷却时长（秒）
        private int cdtime;
        private String unit;
        private String award_log_id;
        private int is_show;
        private int step_num;

        public String getLogid() {
            return logid;
        }

        public int getAward() {
            return award;
        }

        public int getUpper_limit() {
            return upper_limit;
        }

        public int getCdtime() {
            return cdtime;
        }

        public String getUnit() {
            return unit;
        }

        public String getAward_log_id() {
            return award_log_id;
        }

        public int getIs_show() {
            return is_show;
        }

        public int getStep_num() {
            return step_num;
        }
    }
}
