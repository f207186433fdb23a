package com.peldevo.taskcenter.model;

/**
 * 超级奖励类型（seniority/sen）
 * status：1 有超级奖励；0 暂停发放。type：1 安装；2 拉活
 */
public class SuperTypeInfo {

    private int status;
    private String msg;
    private int coin;
    private int type;
    private int ad;
    private int logid;
    private String packagename;

    public int getStatus() {
        return status;
    }

    public int getCoin() {
        return coin;
    }

    public int getType() {
        return type;
    }

    public int getAd() {
        return ad;
    }

    public int getLogid() {
        return logid;
    }

    public String getPackagename() {
        return packagename;
    }
}
