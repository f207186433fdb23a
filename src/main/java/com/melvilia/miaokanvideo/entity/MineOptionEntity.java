package com.melvilia.miaokanvideo.entity;

/**
 * One option row of the mine / user-info lists.
 */
public class MineOptionEntity {
    private int id;
    private String title;
    private String desc;
    private boolean canNext;

    public MineOptionEntity(int id, String title, String desc, boolean canNext) {
        this.id = id;
        this.title = title;
        this.desc = desc;
        this.canNext = canNext;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public boolean isCanNext() {
        return canNext;
    }
}
