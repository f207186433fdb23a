package com.melvilia.miaokanvideo.entity;

/**
 * One bottom tab of the main screen: its number (index), title and icons.
 */
public class TabInfo {
    private int num;
    private String title;
    private int normalIcon;
    private int selectedIcon;

    public TabInfo(int num, String title, int normalIcon, int selectedIcon) {
        this.num = num;
        this.title = title;
        this.normalIcon = normalIcon;
        this.selectedIcon = selectedIcon;
    }

    public int getNum() {
        return num;
    }

    public String getTitle() {
        return title;
    }

    public int getNormalIcon() {
        return normalIcon;
    }

    public int getSelectedIcon() {
        return selectedIcon;
    }
}
