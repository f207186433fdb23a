package com.peldevo.taskcenter.model;

/**
 * 我的金币与兑换比例
 */
public class MineGoldBean {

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
        //金币余额
        private int credits;
        //今日金币
        private int todaycoin;
        //1 元兑换的金币数
        private int channel_rate;
        //可兑换金额（元）
        private double money;
        private String unit;

        public int getCredits() {
            return credits;
        }

        public int getTodaycoin() {
            return todaycoin;
        }

        public int getChannel_rate() {
            return channel_rate;
        }

        public double getMoney() {
            return money;
        }

        public String getUnit() {
            return unit;
        }
    }
}
