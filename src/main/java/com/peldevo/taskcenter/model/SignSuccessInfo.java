package com.peldevo.taskcenter.model;

/**
 * 签到、任务领取的结果（taskcenter/sign_award、taskcenter/award）
 * status：1 成功；2 任务未完成；0 失败
 */
public class SignSuccessInfo {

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
        private int amount;
        private String logid;
        private String unit;
        private String award_log_id;
        private String gl_task;
        private int task_status;
        private int ad;
        private String packagename;
        private int task_id;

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

        public String getGl_task() {
            return gl_task;
        }

        public int getTask_status() {
            return task_status;
        }

        public int getAd() {
            return ad;
        }

        public String getPackagename() {
            return packagename;
        }

        public int getTask_id() {
            return task_id;
        }
    }
}
