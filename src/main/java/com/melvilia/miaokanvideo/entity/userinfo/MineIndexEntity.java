package com.melvilia.miaokanvideo.entity.userinfo;

import java.util.List;
import com.melvilia.miaokanvideo.entity.mine.MineBannerEntity;

/**
 * Response of money/index.
 */
public class MineIndexEntity {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Money figures of the user.
     */
    public static class DataBean {
        private String cash;
        private Object gold;
        private int msg_num;
        private int today_gold;
        private List<MineBannerEntity.BannerBean> banner;

        public String getCash() {
            return cash;
        }

        public void setCash(String cash) {
            this.cash = cash;
        }

        public Object getGold() {
            return gold;
        }

        public void setGold(Object gold) {
            this.gold = gold;
        }

        public int getMsg_num() {
            return msg_num;
        }

        public void setMsg_num(int msg_num) {
            this.msg_num = msg_num;
        }

        public int getToday_gold() {
            return today_gold;
        }

        public void setToday_gold(int today_gold) {
            this.today_gold = today_gold;
        }

        public List<MineBannerEntity.BannerBean> getBanner() {
            return banner;
        }

        public void setBanner(List<MineBannerEntity.BannerBean> banner) {
            this.banner = banner;
        }
    }
}
