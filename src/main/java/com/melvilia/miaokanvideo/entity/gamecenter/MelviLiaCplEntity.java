package com.melvilia.miaokanvideo.entity.gamecenter;

import java.util.List;

/**
 * One page of game-centre tasks.
 */
public class MelviLiaCplEntity {
    private int code;
    private String msg;
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One game task.
     */
    public static class DataBean {
        private String advert_id;
        private String title;
        private String icon;
        private String award;
        private String pathurl;

        public String getAdvert_id() {
            return advert_id;
        }

        public void setAdvert_id(String advert_id) {
            this.advert_id = advert_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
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
