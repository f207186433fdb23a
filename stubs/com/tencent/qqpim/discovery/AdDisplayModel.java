// Stand-in for the Tencent qqpim discovery ad model, written from this app's calls: not the vendor's code.
package com.tencent.qqpim.discovery;

/** The app an ad promotes, as the SDK's reports name it. */
public class AdDisplayModel {
    public String packageName;
    public String uniqueKey;

    public AdDisplayModel() {
    }

    public AdDisplayModel(String packageName, String uniqueKey) {
        this.packageName = packageName;
        this.uniqueKey = uniqueKey;
    }
}
