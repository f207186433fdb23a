package com.peldevo.scenemodule.model;

import java.util.List;

/**
 * One ad type's platform rotation: each entry is shown num times, in listorder.
 */
public class StrategysBean {
    private int channel_id;
    private int ad_type;
    private List<Infos> infos;

    public int getAd_type() {
        return ad_type;
    }

    public List<Infos> getInfos() {
        return infos;
    }

    public static class Infos {
        private int plarform_id;
        private int num;
        private int listorder;
        private int strategy_type;

        public int getPlarform_id() {
            return plarform_id;
        }

        public int getNum() {
            return num;
        }
    }
}
