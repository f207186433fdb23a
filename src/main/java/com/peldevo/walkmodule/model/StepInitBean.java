package com.peldevo.walkmodule.model;

import java.util.List;

/**
 * 走路首页数据（step/index）
 */
public class StepInitBean {

    private int status;
    private String msg;
    private Data data;

    public int getStatus() {
        return status;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        //达标奖励
        private List<Step_standard> step_standard;
        //步数兑换气泡
        private Step_dh step_dh;
        //悬浮金币气泡
        private List<Step_qp> step_qp;

        public List<Step_standard> getStep_standard() {
            return step_standard;
        }

        public Step_dh getStep_dh() {
            return step_dh;
        }

        public List<Step_qp> getStep_qp() {
            return step_qp;
        }
    }

    public static class Step_dh {
        //1：显示
        private int is_show;
        //剩余冷却时间（秒）
        private int sy_time;
        //冷却时长（秒）
        private int cdtime;
        //服务端已记录的步数
        private int step_num;
        //上次兑换时间（秒级时间戳）
        private int lq_time_sjc;

        public int getIs_show() {
            return is_show;
        }

        public int getSy_time() {
            return sy_time;
        }

        public int getCdtime() {
            return cdtime;
        }

        public int getStep_num() {
            return step_num;
        }

        public int getLq_time_sjc() {
            return lq_time_sjc;
        }
    }

    public static class Step_qp {
        private int id;
        private int cdtime;
        private int sy_time;
        //2：今日已达上限
        private int upper_limit;

        public int getId() {
            return id;
        }

        public int getCdtime() {
            return cdtime;
        }

        public int getSy_time() {
            return sy_time;
        }

        public int getUpper_limit() {
            return upper_limit;
        }

        public void setUpper_limit(int upper_limit) {
            this.upper_limit = upper_limit;
        }
    }

    public static class Step_standard {
        private int id;
        //奖励金币
        private int award;
        //达标步数
        private int step;
        //2：可领取
        private int status;

        public int getId() {
            return id;
        }

        public int getAward() {
            return award;
        }

        public int getStep() {
            return step;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
