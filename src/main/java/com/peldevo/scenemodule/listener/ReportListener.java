package com.peldevo.scenemodule.listener;

/**
 * Result of a report that creates an award record; success carries its log id.
 */
public interface ReportListener {
    void reportSuccess(String logid);

    void reportFail();
}
