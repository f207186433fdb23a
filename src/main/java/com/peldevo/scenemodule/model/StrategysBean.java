package com.peldevo.scenemodule.model;

import java.util.List;

/**
 * One ad type's platform rotation: each entry is shown num times, in listorder.
 */
public class StrategysBean {
    private int channel_id;
    private int ad_type;
    private List<Infos> infos;

    public int getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(int channel_id) {
        this.channel_id = channel_id;
    }

    public int getAd_type() {
        return ad_type;
    }

    public void setAd_type(int ad_type) {
        this.ad_type = ad_type;
    }

    public List<Infos> getInfos() {
        return infos;
    }

    public void setInfos(List<Infos> infos) {
        this.infos = infos;
    }

    public static class Infos {
        private int plarform_id;
        private int num;
        private int listorder;
        private int strategy_type;

        public int getPlarform_id() {
            return plarform_id;
        }

        public void setPlarform_id(int plarform_id) {
            this.plarform_id = plarform_id;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public int getListorder() {
            return listorder;
        }

        public void setListorder(int listorder) {
            this.listorder = listorder;
        }

        public int getStrategy_type() {
            return strategy_type;
        }

        public void setStrategy_type(int strategy_type) {
            this.strategy_type = strategy_type;
        }
    }
}
