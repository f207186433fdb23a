package com.melvilia.task.sdk.entity;

/** Text and time of one ad slot of the task list. */
public class AdItem {
    public String text;
    public int time;
}
