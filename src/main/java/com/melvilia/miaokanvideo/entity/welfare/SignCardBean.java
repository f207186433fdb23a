package com.melvilia.miaokanvideo.entity.welfare;

/**
 * Sign-in card task.
 */
public class SignCardBean {
}
