/*
 * Holds the state of one download, keyed by its URL and package name. The download manager writes
 * the status, progress, speed and lengths as events arrive, and the notification is built from
 * those fields. Instances come either from the two-argument factory or from JSON.
 */
package com.melvilia.task.sdk.download;

import org.json.JSONObject;

public final class DownloadTask {
    public String url;
    /**
     * Status codes written by the download manager are 1 while downloading, 2 when downloaded, and
     * 3 after failure or cancellation; 0 means no event has arrived yet.
     */
    int status;
    int progress;
    /**
     * Holds the speed as text already formatted by AppUtils2.formatSize, ready to show in the
     * notification.
     */
    String speed;
    long currentLength;
    long totalLength;
    String packageName;
    /**
     * Missing keys give empty strings because optString is used, while unparseable JSON is printed
     * and yields null.
     */
    public static DownloadTask fromJson(final String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            DownloadTask download = new DownloadTask();
            download.url = jsonObject.optString("package_url");
            download.packageName = jsonObject.optString("package_name");
            return download;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }


    /**
     * The values are stored as given, with no check; JsBridge rejects an empty URL before calling
     * this.
     */
    public static DownloadTask create(String downloadUrl,String packageName) {
        DownloadTask download = new DownloadTask();
        download.url = downloadUrl;
        download.packageName = packageName;
        return download;
    }
}
