/*
 * Models a response with a status code, a message and a nested data object describing video
 * rewards: award amounts, flags, a timer value, and an optional nested block with an auto-close
 * flag, one game entry and a list of user award rows. Every class is a plain holder with getters
 * and setters and no logic. getAdAward and setAdAward read and write the same award_again field as
 * getAward_again and setAward_again.
 */
package com.melvilia.miaokanvideo.entity.video;

import java.util.List;

public class VideoSimpleEntity {
    /**
     * Primitive int, so an absent code reads as 0, and callers cannot tell a missing code from a
     * zero one.
     */
    private int status_code;
    private String message;
    /**
     * Stays null until set, so callers must null-check getData() before reaching nested values.
     */
    private SimpleEntity data;

    public int getStatus_code() {
        return status_code;
    }

    public void setStatus_code(int status_code) {
        this.status_code = status_code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public SimpleEntity getData() {
        return data;
    }

    public void setData(SimpleEntity data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be created without an enclosing VideoSimpleEntity instance; its
     * primitive fields default to 0 or false.
     */
    public static class  SimpleEntity {
        private int award_high;
        /**
         * Shared backing field for two accessor pairs: setAdAward(5) followed by getAward_again()
         * returns 5, and the reverse also holds.
         */
        private int award_again;
        /**
         * A boolean field named is_new gets the getter isIs_new, following the is-prefix rule for
         * boolean getters.
         */
        private boolean is_new;
        private int status;
        private int red_time;
        private VideoFloatStatusBean statusBean;

        private int award;
        private int iswatch;

        private int go_on;
        private int red_rain;
        /**
         * Holder for the optional nested block declared below; null until set.
         */
        private CplListBean cpl_list;

        public int getAward_high() {
            return award_high;
        }

        public void setAward_high(int award_high) {
            this.award_high = award_high;
        }

        public int getAward_again() {
            return award_again;
        }

        public void setAward_again(int award_again) {
            this.award_again = award_again;
        }

        public boolean isIs_new() {
            return is_new;
        }

        public void setIs_new(boolean is_new) {
            this.is_new = is_new;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getRed_time() {
            return red_time;
        }

        public void setRed_time(int red_time) {
            this.red_time = red_time;
        }

        public VideoFloatStatusBean getStatusBean() {
            return statusBean;
        }

        public void setStatusBean(VideoFloatStatusBean statusBean) {
            this.statusBean = statusBean;
        }

        // 视频广告奖励
        public int getAdAward() {
            // Returns award_again, not award, so this and getAward_again always agree.
            return award_again;
        }

        /**
         * Writes award_again; a later setAward_again call overwrites this value, and vice versa.
         */
        public void setAdAward(int award_again) {
            this.award_again = award_again;
        }

        public int getIswatch() {
            return iswatch;
        }

        public void setIswatch(int iswatch) {
            this.iswatch = iswatch;
        }

        public int getAward() {
            return award;
        }

        public void setAward(int award) {
            this.award = award;
        }

        public int getGo_on() {
            return go_on;
        }

        public void setGo_on(int go_on) {
            this.go_on = go_on;
        }

        public int getRed_rain() {
            return red_rain;
        }

        public void setRed_rain(int red_rain) {
            this.red_rain = red_rain;
        }

        public CplListBean getCpl_list() {
            return cpl_list;
        }

        public void setCpl_list(CplListBean cpl_list) {
            this.cpl_list = cpl_list;
        }

        public static class CplListBean {
            /**
             * Stored as an int rather than a boolean, so callers compare it against numbers; an
             * unset value reads as 0.
             */
            private int isAutoClose;
            private GameCplBean game_cpl;
            /**
             * Per-user award rows, each with an avatar, a nickname and an int award; null until
             * set.
             */
            private List<ListBean> list;

            public int getIsAutoClose() {
                return isAutoClose;
            }

            public void setIsAutoClose(int isAutoClose) {
                this.isAutoClose = isAutoClose;
            }

            public GameCplBean getGame_cpl() {
                return game_cpl;
            }

            public void setGame_cpl(GameCplBean game_cpl) {
                this.game_cpl = game_cpl;
            }

            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            public static class GameCplBean {
                private String icon;
                private String title;
                private String price_desc;
                /**
                 * Path string stored verbatim; nothing here checks its format.
                 */
                private String pathurl;

                public String getIcon() {
                    return icon;
                }

                public void setIcon(String icon) {
                    this.icon = icon;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getPrice_desc() {
                    return price_desc;
                }

                public void setPrice_desc(String price_desc) {
                    this.price_desc = price_desc;
                }

                public String getPathurl() {
                    return pathurl;
                }

                public void setPathurl(String pathurl) {
                    this.pathurl = pathurl;
                }
            }

            public static class ListBean {
                private String headerpic;
                private String nickname;
                /**
                 * An int award, unlike the String money in the wallet records, so it needs no
                 * parsing.
                 */
                private int award;

                public String getHeaderpic() {
                    return headerpic;
                }

                public void setHeaderpic(String headerpic) {
                    this.headerpic = headerpic;
                }

                public String getNickname() {
                    return nickname;
                }

                public void setNickname(String nickname) {
                    this.nickname = nickname;
                }

                public int getAward() {
                    return award;
                }

                public void setAward(int award) {
                    this.award = award;
                }
            }
        }
    }
}
