package com.peldevo.scenemodule.model;

/**
 * JS doAction 33: script to run when the current url contains suffix.
 */
public class JsRefreshMethodBean {
    private String suffix;
    private String js;

    public String getSuffix() {
        return suffix;
    }

    public String getJs() {
        return js;
    }
}
