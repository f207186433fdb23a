package com.lansalix.ad.bean.response;

/** Reply of the error upload. */
public class ChannelResValidBean {
    public int code;
    public String msg;
    public Object data;
}
