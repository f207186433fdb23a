package com.melvilia.task.sdk.xutils.http;

import com.melvilia.task.sdk.xutils.http.app.RedirectHandler;

import java.util.concurrent.Executor;

/** Parameters of one HTTP task. */
public class RequestParams {
    private String uri;
    private boolean autoRename;
    private String saveFilePath;
    private Executor executor;
    private boolean cancelFast;
    private RedirectHandler redirectHandler;

    public RequestParams(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void setAutoRename(boolean autoRename) {
        this.autoRename = autoRename;
    }

    public String getSaveFilePath() {
        return saveFilePath;
    }

    /** With a save path the result is the downloaded File, otherwise the body as a String. */
    public void setSaveFilePath(String saveFilePath) {
        this.saveFilePath = saveFilePath;
    }

    public Executor getExecutor() {
        return executor;
    }

    public void setExecutor(Executor executor) {
        this.executor = executor;
    }

    public boolean isCancelFast() {
        return cancelFast;
    }

    /** Cancel also aborts the running call instead of only dropping its result. */
    public void setCancelFast(boolean cancelFast) {
        this.cancelFast = cancelFast;
    }

    public RedirectHandler getRedirectHandler() {
        return redirectHandler;
    }

    public void setRedirectHandler(RedirectHandler redirectHandler) {
        this.redirectHandler = redirectHandler;
    }
}
