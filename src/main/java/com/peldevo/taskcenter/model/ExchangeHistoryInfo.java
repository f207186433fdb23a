package com.peldevo.taskcenter.model;

import java.util.List;

/**
 * 金币兑换记录
 */
public class ExchangeHistoryInfo {

    private int status;
    private String msg;
    private List<DataInfo> data;

    public int getStatus() {
        return status;
    }

    public List<DataInfo> getData() {
        return data;
    }

    public static class DataInfo {
        //兑换的金币
        private int coins;
        //兑换的金额（元）
        private String amount;
        //兑换时间
        private String edittime;

        public int getCoins() {
            return coins;
        }

        public String getAmount() {
            return amount;
        }

        public String getEdittime() {
            return edittime;
        }
    }
}
