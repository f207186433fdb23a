package com.melvilia.miaokanvideo.entity.welfare;

/**
 * Red packet task.
 */
public class RedTaskBean {
}
