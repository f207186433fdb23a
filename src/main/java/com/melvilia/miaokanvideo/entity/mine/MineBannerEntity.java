package com.melvilia.miaokanvideo.entity.mine;

import java.util.List;

/**
 * Banners of the mine page.
 */
public class MineBannerEntity {
    private List<BannerBean> banner;

    /**
     * One banner.
     */
    public static class BannerBean {
        private String id;
        private String img;
        private String pathurl;
        private String title;

        public String getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public String getPathurl() {
            return pathurl;
        }
    }
}
