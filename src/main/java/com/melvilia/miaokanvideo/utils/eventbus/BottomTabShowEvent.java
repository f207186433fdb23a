package com.melvilia.miaokanvideo.utils.eventbus;

/** Shows or hides the main bottom tab bar. */
public class BottomTabShowEvent {
    private final boolean show;

    public BottomTabShowEvent(boolean show) {
        this.show = show;
    }

    public boolean isShow() {
        return show;
    }
}
