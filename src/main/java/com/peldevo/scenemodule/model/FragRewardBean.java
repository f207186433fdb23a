package com.peldevo.scenemodule.model;

import java.util.List;

/**
 * Fragment-collecting result (JS fragReward, jsp/endouble).
 */
public class FragRewardBean {
    private int status;
    private String msg;
    private int type;
    private int number;
    private int bottlenum;
    private int keling;
    private int beishu;
    private String unit;
    private float jinbi;
    private String award_log_id;
    private int itemid;
    private List<FraglistBean> fraglist;
    private List<WholelistBean> wholelist;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getBottlenum() {
        return bottlenum;
    }

    public void setBottlenum(int bottlenum) {
        this.bottlenum = bottlenum;
    }

    public int getKeling() {
        return keling;
    }

    public void setKeling(int keling) {
        this.keling = keling;
    }

    public int getBeishu() {
        return beishu;
    }

    public void setBeishu(int beishu) {
        this.beishu = beishu;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public float getJinbi() {
        return jinbi;
    }

    public void setJinbi(float jinbi) {
        this.jinbi = jinbi;
    }

    public String getAward_log_id() {
        return award_log_id;
    }

    public void setAward_log_id(String award_log_id) {
        this.award_log_id = award_log_id;
    }

    public int getItemid() {
        return itemid;
    }

    public void setItemid(int itemid) {
        this.itemid = itemid;
    }

    public List<FraglistBean> getFraglist() {
        return fraglist;
    }

    public void setFraglist(List<FraglistBean> fraglist) {
        this.fraglist = fraglist;
    }

    public List<WholelistBean> getWholelist() {
        return wholelist;
    }

    public void setWholelist(List<WholelistBean> wholelist) {
        this.wholelist = wholelist;
    }

    public static class FraglistBean {
        private String name;
        private String icon;
        private int num;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }
    }

    public static class WholelistBean {
        private String icon;
        private int num;
        private int all;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public int getAll() {
            return all;
        }

        public void setAll(int all) {
            this.all = all;
        }
    }
}
