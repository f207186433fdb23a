package com.melvilia.miaokanvideo.entity.video;

import java.util.List;

/**
 * Float bubbles of the video tab (public/bubble_init).
 */
public class LittleFloatListEntity {
    private int code;
    private String msg;
    private DataBean data;

    /**
     * Bubble list.
     */
    public static class DataBean {
        private List<BubbleBean> list;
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
        }
    }
}
