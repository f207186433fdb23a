package com.peldevo.scenemodule.model;

import java.util.List;

/**
 * Answer of Strategy/info: platform rotations and slot ids.
 */
public class AdStrategyNew {
    private int status;
    private String msg;
    private Data data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private List<StrategysBean> strategys;
        private List<AdsBean> ads;

        public List<StrategysBean> getStrategys() {
            return strategys;
        }

        public void setStrategys(List<StrategysBean> strategys) {
            this.strategys = strategys;
        }

        public List<AdsBean> getAds() {
            return ads;
        }

        public void setAds(List<AdsBean> ads) {
            this.ads = ads;
        }
    }
}
