package com.lansalix.ad.bean.response;

import java.util.List;

/** Reply of the "more red packets" list. */
public class HomeRedPackageBean {
    public int code;
    public String msg;
    public List<DataBean> data;

    public static class DataBean {
        public String logId;
        public String adId;
        public String sponsorName;
        public String sponsorLogo;
        public String title;
    }
}
