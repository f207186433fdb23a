package com.melvilia.miaokanvideo.entity.gamecenter;

import java.util.List;

/**
 * One page of game-centre tasks.
 */
public class MelviLiaCplEntity {
    private int code;
    private String msg;
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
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

        public String getTitle() {
            return title;
        }

        public String getIcon() {
            return icon;
        }

        public String getAward() {
            return award;
        }
    }
}
