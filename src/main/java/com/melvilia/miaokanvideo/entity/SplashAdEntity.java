package com.melvilia.miaokanvideo.entity;

import java.util.List;

/**
 * Response of the splash recommendation.
 */
public class SplashAdEntity {
    private int code;
    private String msg;
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One recommended app.
     */
    public static class DataBean {
        private String name;
        private String packageName;
        private String icon;
        private String pathurl;
        private String details;

        public String getName() {
            return name;
        }

        public String getPackageName() {
            return packageName;
        }

        public String getIcon() {
            return icon;
        }

        public String getPathurl() {
            return pathurl;
        }

        public String getDetails() {
            return details;
        }
    }
}
