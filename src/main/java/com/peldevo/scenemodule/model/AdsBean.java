package com.peldevo.scenemodule.model;

import java.util.List;

/**
 * One ad platform's app id and slot ids per ad type (Strategy/info).
 */
public class AdsBean {
    private int plarform_id;
    private List<Ad_type> ad_type;

    public int getPlarform_id() {
        return plarform_id;
    }

    public List<Ad_type> getAd_type() {
        return ad_type;
    }

    public static class Ad_type {
        private String app_id;
        private int ad_type;
        private String ad_posid;

        public String getApp_id() {
            return app_id;
        }

        public int getAd_type() {
            return ad_type;
        }

        public void setAd_type(int ad_type) {
            this.ad_type = ad_type;
        }

        public String getAd_posid() {
            return ad_posid;
        }
    }
}
