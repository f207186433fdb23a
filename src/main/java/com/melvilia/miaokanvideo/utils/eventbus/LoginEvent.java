package com.melvilia.miaokanvideo.utils.eventbus;

/** Login state changed. */
public class LoginEvent {
    private final boolean login;

    public LoginEvent(boolean login) {
        this.login = login;
    }

    public boolean isLogin() {
        return login;
    }
}
