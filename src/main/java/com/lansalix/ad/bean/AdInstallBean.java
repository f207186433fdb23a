package com.lansalix.ad.bean;

/** Payload of the download-complete and install-complete reports. */
public class AdInstallBean {
    public int logId;
    public String appName;
    public String packageName;

    public AdInstallBean(int logId, String appName, String packageName) {
        this.logId = logId;
        this.appName = appName;
        this.packageName = packageName;
    }
}
