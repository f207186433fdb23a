package com.melvilia.miaokanvideo.entity.common;

/**
 * One task of a task group.
 */
public class TaskBean {
}
