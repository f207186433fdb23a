package com.melvilia.miaokanvideo.entity.video;

/**
 * Status of the video float reward.
 */
public class VideoFloatStatusBean {
    private int status;
    private int times;
    private String award;
}
