package com.melvilia.miaokanvideo.utils.eventbus;

/** A withdraw reward video finished; its extra params go back to the web page. */
public class UserWithdrawEvent {
    private final String extraParams;

    public UserWithdrawEvent(String extraParams) {
        this.extraParams = extraParams;
    }

    public String getExtraParams() {
        return extraParams;
    }
}
