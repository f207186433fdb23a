package com.melvilia.miaokanvideo.entity.welfare;

/**
 * Banner task.
 */
public class BannerTaskBean {
}
