package com.melvilia.miaokanvideo.entity.mine;

import java.util.List;

/**
 * Banners of the mine page.
 */
public class MineBannerEntity {
    private List<BannerBean> banner;

    public List<BannerBean> getBanner() {
        return banner;
    }

    public void setBanner(List<BannerBean> banner) {
        this.banner = banner;
    }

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

        public void setId(String id) {
            this.id = id;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getPathurl() {
            return pathurl;
        }

        public void setPathurl(String pathurl) {
            this.pathurl = pathurl;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
