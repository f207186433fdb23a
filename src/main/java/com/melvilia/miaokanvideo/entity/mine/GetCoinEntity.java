package com.melvilia.miaokanvideo.entity.mine;

import java.util.List;

/**
 * Coin-centre task list.
 */
public class GetCoinEntity {
    private int code;
    private String msg;
    private List<TaskBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<TaskBean> getData() {
        return data;
    }

    public void setData(List<TaskBean> data) {
        this.data = data;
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

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getAward() {
            return award;
        }

        public void setAward(String award) {
            this.award = award;
        }

        public String getPathurl() {
            return pathurl;
        }

        public void setPathurl(String pathurl) {
            this.pathurl = pathurl;
        }
    }
}
