package com.melvilia.miaokanvideo.entity.mine;

import java.util.List;

/**
 * Coin-centre task list.
 */
public class GetCoinEntity {
    private int code;
    private String msg;
    private List<TaskBean> data;

    public List<TaskBean> getData() {
        return data;
    }

    /**
     * One task.
     */
    public static class TaskBean {
        private String id;
        private String title;
        private String desc;
        private String icon;
        private String award;
        private String pathurl;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public String getIcon() {
            return icon;
        }

        public String getAward() {
            return award;
        }

        public String getPathurl() {
            return pathurl;
        }
    }
}
