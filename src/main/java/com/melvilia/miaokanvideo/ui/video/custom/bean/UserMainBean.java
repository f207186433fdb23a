package com.melvilia.miaokanvideo.ui.video.custom.bean;

/**
 * 作者主页统计（info/index 的 data，调用方用 MyGsonCallback 只拿到 data）：粉丝、关注、获赞、作品数
 */
public class UserMainBean {

    private int fans_cnt;
    private int focus_cnt;
    private int like_cnt;
    private int video_cnt;

    public int getFans_cnt() {
        return fans_cnt;
    }

    public int getFocus_cnt() {
        return focus_cnt;
    }

    public int getLike_cnt() {
        return like_cnt;
    }

    public int getVideo_cnt() {
        return video_cnt;
    }
}
