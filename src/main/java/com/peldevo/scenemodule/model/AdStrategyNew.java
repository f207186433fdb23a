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

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<StrategysBean> strategys;
        private List<AdsBean> ads;

        public List<StrategysBean> getStrategys() {
            return strategys;
        }

        public List<AdsBean> getAds() {
            return ads;
        }
    }
}
