// Stand-in for the Tencent coin-task SDK (TMSDK), written from this app's calls: not the vendor's code.
package com.tmsdk.module.coin;

/** A downloaded or installed ad app the SDK keeps track of (stored as JSON). */
public class AppRetainModel {
    public long time;
    public String packageName;
    public int taskType;
    public String uniqueKey;
    public String apkPath;
    /** 1 = downloaded, 2 = installed. */
    public int status;
    public String title;
    public String cta;
    public String icon;
    public int clickNum;

    public AppRetainModel(long time, String packageName, int taskType, String uniqueKey, String apkPath,
                          int status, String title, String cta, String icon) {
        this.time = time;
        this.packageName = packageName;
        this.taskType = taskType;
        this.uniqueKey = uniqueKey;
        this.apkPath = apkPath;
        this.status = status;
        this.title = title;
        this.cta = cta;
        this.icon = icon;
    }
}
