package com.melvilia.task.sdk.entity;

/** One task of the task list. */
public class TaskItem {
    public String id;
    public String title;
}
