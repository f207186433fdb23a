package com.peldevo.taskcenter.model;

/**
 * 渠道的我的金币（Constants.getGoldUrl）
 */
public class MineGoldBeanChannel {

    //总金币
    private float balance;
    //今日金币
    private float today_amount;

    public float getBalance() {
        return balance;
    }

    public float getToday_amount() {
        return today_amount;
    }
}
