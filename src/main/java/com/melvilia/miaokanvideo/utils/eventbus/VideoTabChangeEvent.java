package com.melvilia.miaokanvideo.utils.eventbus;

/** Asks the video tab to select one of its sub-pages. */
public class VideoTabChangeEvent {
    private final int currentPage;

    public VideoTabChangeEvent(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getCurrentPage() {
        return currentPage;
    }
}
