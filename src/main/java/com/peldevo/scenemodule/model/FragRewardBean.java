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

    public int getType() {
        return type;
    }

    public int getNumber() {
        return number;
    }

    public int getBottlenum() {
        return bottlenum;
    }

    public int getKeling() {
        return keling;
    }

    public int getBeishu() {
        return beishu;
    }

    public String getUnit() {
        return unit;
    }

    public float getJinbi() {
        return jinbi;
    }

    public String getAward_log_id() {
        return award_log_id;
    }

    public int getItemid() {
        return itemid;
    }

    public List<FraglistBean> getFraglist() {
        return fraglist;
    }

    public List<WholelistBean> getWholelist() {
        return wholelist;
    }

    public static class FraglistBean {
        private String name;
        private String icon;
        private int num;

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public int getNum() {
            return num;
        }
    }

    public static class WholelistBean {
        private String icon;
        private int num;
        private int all;

        public String getIcon() {
            return icon;
        }

        public int getNum() {
            return num;
        }

        public int getAll() {
            return all;
        }
    }
}
