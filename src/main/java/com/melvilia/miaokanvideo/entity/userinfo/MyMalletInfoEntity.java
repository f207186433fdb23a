/*
 * Carries a gold balance and a list of award records, each record holding an avatar, a nickname, a
 * money amount and two time strings. Plain accessors store and return every value as given.
 */
package com.melvilia.miaokanvideo.entity.userinfo;

import java.util.List;

public class MyMalletInfoEntity {

    /**
     * Primitive int, so a missing balance reads as 0.
     */
    private int gold;
    /**
     * Stays null until set, so callers that iterate it should check for null first.
     */
    private List<AWardBean> list;

    public void setGold(int gold) {
        this.gold = gold;
    }

    public int getGold() {
        return gold;
    }

    public void setList(List<AWardBean> list) {
        this.list = list;
    }

    public List<AWardBean> getList() {
        return list;
    }

    public static class AWardBean {
        private String headerpic;
        private String nickname;
        /**
         * Money is kept as a String, so any arithmetic needs parsing by the caller.
         */
        private String money;
        private String created;
        private String time;

        public void setHeaderpic(String headerpic) {
            this.headerpic = headerpic;
        }

        public String getHeaderpic() {
            return headerpic;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getNickname() {
            return nickname;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getMoney() {
            return money;
        }

        public void setCreated(String created) {
            this.created = created;
        }

        public String getCreated() {
            return created;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getTime() {
            return time;
        }
    }
}
