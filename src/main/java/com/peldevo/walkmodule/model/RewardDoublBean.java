package com.peldevo.walkmodule.model;

/**
 * 看视频翻倍结果（step/standard_fanbei、step/qp_fanbei）
 */
public class RewardDoublBean {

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
        //翻倍倍数
        private int doubling;
        private String award_log_id;

        public int getDoubling() {
            return doubling;
        }

        public String getAward_log_id() {
            return award_log_id;
        }
    }
}
