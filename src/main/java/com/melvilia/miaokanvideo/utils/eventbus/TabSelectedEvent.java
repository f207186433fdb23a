package com.melvilia.miaokanvideo.utils.eventbus;

/** Asks the main screen to select a bottom tab. */
public class TabSelectedEvent {
    private final int current;

    public TabSelectedEvent(int current) {
        this.current = current;
    }

    public int getCurrent() {
        return current;
    }
}
