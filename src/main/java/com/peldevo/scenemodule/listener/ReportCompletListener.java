package com.peldevo.scenemodule.listener;

/**
 * Result of a report call (LoginUtil.dailyReport).
 */
public interface ReportCompletListener {
    void reportSuccess();

    void reportFail();
}
