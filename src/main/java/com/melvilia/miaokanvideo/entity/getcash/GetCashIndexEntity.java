package com.melvilia.miaokanvideo.entity.getcash;

import java.util.List;

/**
 * Cash page index.
 */
public class GetCashIndexEntity {
    private int code;
    private String msg;
    private DataBannerBean data;

    /**
     * Banner part of the cash page.
     */
    public static class DataBannerBean {
        private List<BannerBean> list;

        public List<BannerBean> getList() {
            return list;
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

            public String getImg() {
                return img;
            }

            public String getPathurl() {
                return pathurl;
            }
        }
    }
}
