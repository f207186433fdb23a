package com.melvilia.miaokanvideo.entity.video;

import java.util.List;

/**
 * Float bubbles of the video tab (public/bubble_init).
 */
public class LittleFloatListEntity {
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
     * Bubble list.
     */
    public static class DataBean {
        private List<BubbleBean> list;

        public List<BubbleBean> getList() {
            return list;
        }

        public void setList(List<BubbleBean> list) {
            this.list = list;
        }
        /**
         * One bubble.
         */
        public static class BubbleBean {
            private int id;
            private String award;
            private int status;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getAward() {
                return award;
            }

            public void setAward(String award) {
                this.award = award;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }
        }
    }
}
