// Stand-in for the Tencent ShanHu ad SDK, written from this app's calls: not the vendor's code.
package com.tencent.ep.shanhuad.adpublic.models;

/** The material of one download ad. */
public class AdMetaInfo {
    public String title;
    public String desc;
    public String icon;
    public String image;
    public String cta;
    public String uniqueKey;
    String downloadUrl;
    String packageName;

    public String getDownLoadUrl() {
        return downloadUrl;
    }

    public String getPackageName() {
        return packageName;
    }

    /** Made by the stand-in's loader (no download address: nothing can be downloaded here). */
    public static AdMetaInfo of(String uniqueKey, String title, String desc, String cta, String packageName, String downloadUrl) {
        AdMetaInfo m = new AdMetaInfo();
        m.uniqueKey = uniqueKey;
        m.title = title;
        m.desc = desc;
        m.cta = cta;
        m.icon = "";
        m.image = "";
        m.packageName = packageName;
        m.downloadUrl = downloadUrl;
        return m;
    }
}
