package com.melvilia.miaokanvideo.entity.common;

import java.util.List;

/**
 * A group of tasks shown under one heading; welfareType tells which kind of group it is.
 */
public abstract class TaskGroupParent<T> {
    protected int welfareType;

    public int getWelfareType() {
        return welfareType;
    }

    public void setWelfareType(int welfareType) {
        this.welfareType = welfareType;
    }

    public abstract List<T> getList();
}
