package com.melvilia.miaokanvideo.utils.eventbus;

/** The red-packet-rain float was shown or hidden. */
public class RedPacketRainShowEvent {
    public boolean isShow;

    public RedPacketRainShowEvent(boolean isShow) {
        this.isShow = isShow;
    }
}
