package com.melvilia.miaokanvideo.ui.video.custom.bean;

/**
 * 作者主页统计（info/index 的返回）：粉丝、关注、获赞、作品数在 data 中
 */
public class UserMainBean {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public int getFans_cnt() {
        return data == null ? 0 : data.fans_cnt;
    }

    public int getFocus_cnt() {
        return data == null ? 0 : data.focus_cnt;
    }

    public int getLike_cnt() {
        return data == null ? 0 : data.like_cnt;
    }

    public int getVideo_cnt() {
        return data == null ? 0 : data.video_cnt;
    }

    public static class DataBean {
        private int fans_cnt;
        private int focus_cnt;
        private int like_cnt;
        private int video_cnt;
    }
}
