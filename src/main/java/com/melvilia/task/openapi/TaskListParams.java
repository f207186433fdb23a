package com.melvilia.task.openapi;

/** Optional filters of IDyAdApi.getTaskList; empty or non-positive values are not sent. */
public class TaskListParams {
    public String type;
    public int page;
    public int size;
    public String extra;
}
