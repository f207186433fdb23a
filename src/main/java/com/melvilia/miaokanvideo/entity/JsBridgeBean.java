/*
 * Bag of public mutable fields with no methods: callers fill it directly, and only osType starts
 * with a preset value, "1".
 */
package com.melvilia.miaokanvideo.entity;

public class JsBridgeBean {

    public String osType = "1";

    public String adType;

    public int logType;

    public String pid;

    public String requestId;

    public String type;

    public String ua;

    public String prizeTitle;
}
