package com.peldevo.scenemodule.model;

import java.util.List;

/**
 * Answer of bu/reward_list: the idiom milestone rewards: num answers needed, limit still
 * to go, gold reward, status 0 not reached, 1 claimable, 2 claimed.
 */
public class IdiomExtraRewardBean {
    private int status;
    private String msg;
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private int id;
        private int num;
        private int limit;
        private int status;
        private float gold;

        public int getId() {
            return id;
        }

        public int getNum() {
            return num;
        }

        public int getLimit() {
            return limit;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public float getGold() {
            return gold;
        }
    }
}
