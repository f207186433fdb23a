package com.melvilia.miaokanvideo.entity;

/**
 * One option row of the mine / user-info lists.
 */
public class MineOptionEntity {
    private int id;
    private String title;
    private String desc;
    private boolean canNext;

    public MineOptionEntity() {
    }

    public MineOptionEntity(int id, String title, String desc, boolean canNext) {
        this.id = id;
        this.title = title;
        this.desc = desc;
        this.canNext = canNext;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public boolean isCanNext() {
        return canNext;
    }

    public void setCanNext(boolean canNext) {
        this.canNext = canNext;
    }
}
