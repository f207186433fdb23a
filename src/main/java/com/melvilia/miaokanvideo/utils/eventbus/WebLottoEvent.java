package com.melvilia.miaokanvideo.utils.eventbus;

/** A lottery reward video finished; the web page is told which ad type played. */
public class WebLottoEvent {
    private final int videoType;

    public WebLottoEvent(int videoType) {
        this.videoType = videoType;
    }

    public int getVideoType() {
        return videoType;
    }
}
