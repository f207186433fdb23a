package com.lansalix.ad.bean.response;

/** Reply of the retry-install query: an app the user downloaded earlier but has not installed. */
public class RetryInstallResponseBean {
    public int code;
    public String msg;
    public Data data;

    public static class Data {
        public int adId;
        public int logId;
        public String pageId;
        public String titleId;
        public String sloganId;
        public String packageName;
        public String sponsorName;
        /** 1: show the install popup, 2: install directly. */
        public int showType;
    }
}
