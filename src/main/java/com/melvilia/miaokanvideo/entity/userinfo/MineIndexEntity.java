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

    public DataBean getData() {
        return data;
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

        public Object getGold() {
            return gold;
        }

        public int getMsg_num() {
            return msg_num;
        }

        public int getToday_gold() {
            return today_gold;
        }

        public List<MineBannerEntity.BannerBean> getBanner() {
            return banner;
        }
    }
}
