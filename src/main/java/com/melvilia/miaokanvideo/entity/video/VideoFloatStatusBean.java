package com.melvilia.miaokanvideo.entity.video;

/**
 * Status of the video float reward.
 */
public class VideoFloatStatusBean {
    private int status;
    private int times;
    private String award;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public String getAward() {
        return award;
    }

    public void setAward(String award) {
        this.award = award;
    }
}
