/*
 * Downloads an advertised app's APK into a private data folder and hands it to the installer. A
 * static URL list marks downloads in progress, so start() ignores a repeat request for the same
 * URL until the deferred task's done step removes it. download() first asks the server for the
 * content length. It then streams the body into a .temp file, reporting progress at most every 200
 * ms, and renames that file to .apk when the copy ends. isDownload() checks for that .apk before
 * the done step calls onInstallStart and FMPackage.installApk. The listener has to be set before
 * start(), because download() calls it without a null check.
 */
package vip.ddmao.soft.fmsdk.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.ep.shanhuad.adpublic.models.AdMetaInfo;
import com.tencent.qqpim.discovery.AdDisplayModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载管理器
 */
public class FMDownloadCore {
    /**
     * Each chunk copied from the response stream to the temp file passes through this 1024 × 16 =
     * 16384-byte buffer.
     */
    static private final int BUFFER_SIZE = 1024 * 16;
    private Context context;
    private AdMetaInfo metaInfo;
    private AdDisplayModel displayModel;
    private String downloadUrl;
    private String apkPath;
    private String apkTempPath;
    private String packageName;
    private String appName;
    private FMFileInternal fileInternal;
    private Bitmap appIcon;

    /**
     * Shared by every instance: start() adds its URL before the deferred task, and the done step
     * removes it, so two instances for the same ad do not download together.
     */
    private static volatile List<String> urls = new ArrayList<>();

    /**
     * 新增下载中Url
     */
    public static void add(String url) {
        // Duplicates are skipped, so each URL is held at most once and a single remove() clears
        // it.
        if (!exist(url)) {
            urls.add(url);
        }
    }

    /**
     * 判断是否下载中Url
     */
    public static boolean exist(String url) {
        return urls.contains(url);
    }

    /**
     * 移除下载中Url
     */
    public static void remove(String url) {
        // Removing a URL that is not listed does nothing.
        if (exist(url)) {
            urls.remove(url);
        }
    }

    /**
     * When metaInfo is null, every derived field stays null; start() and isDownload() test
     * metaInfo first, so they never use the null paths.
     */
    public FMDownloadCore(Context context, AdMetaInfo metaInfo, AdDisplayModel displayModel) {
        this.context = context;
        this.metaInfo = metaInfo;
        this.displayModel = displayModel;
        this.fileInternal = new FMFileInternal(context, "/tmsdk/");
        if (metaInfo != null) {
            downloadUrl = metaInfo.getDownLoadUrl();
            packageName = metaInfo.getPackageName();
            // desc is preferred as the name shown in the start toast, with title used when desc is
            // null or empty.
            appName = metaInfo.desc;
            if(TextUtils.isEmpty(appName)){
                appName = metaInfo.title;
            }
            // The temp and final files share one name derived from the URL by
            // FMCrypto.GetStringMd5. The same URL therefore maps to the same .apk, and a later
            // instance finds a finished download again.
            apkTempPath = fileInternal.getDataFolder() + FMCrypto.GetStringMd5(downloadUrl) + ".temp";
            apkPath = fileInternal.getDataFolder() + FMCrypto.GetStringMd5(downloadUrl) + ".apk";
        }
    }

    /**
     * download() calls onDownloadStart first, then onDownloadProgress percentages, then
     * onDownloaded or onDownloadFail with a message; onInstallStart comes from start()'s done step
     * once the .apk exists.
     */
    public interface FMDownloadListener {
        void onDownloadStart(AdMetaInfo metaInfo, AdDisplayModel model);

        void onDownloadFail(AdMetaInfo metaInfo, AdDisplayModel model, String error);

        void onDownloadProgress(AdMetaInfo metaInfo, AdDisplayModel model, int progress);

        void onDownloaded(AdMetaInfo metaInfo, AdDisplayModel model, String path);

        void onInstallStart(AdMetaInfo metaInfo, AdDisplayModel model);
    }

    private FMDownloadListener downloadListener;

    public void setDownloadListener(FMDownloadListener listener) {
        this.downloadListener = listener;
    }

    /**
     * Limits the start toast to one per instance, so a repeat start() on the same object shows no
     * toast.
     */
    private boolean showTip = false;

    public void start() {
        if (metaInfo == null) {
            FMLogger.e("下载信息为空");
            return;
        }
        // A URL already listed, by this or another instance, makes the call return with no toast
        // and no listener calls.
        if (exist(downloadUrl)) {
            return;
        }
        add(downloadUrl);

        if (!showTip) {
            showTip = true;
            Toast.makeText(context, "开始下载:" + appName, Toast.LENGTH_SHORT).show();
        }

        // download() runs in the when step; the done step then unlists the URL and installs only
        // if the .apk exists, so a failed download ends without onInstallStart.
        new FMDefer(context).when((context) -> {
            download();
            return null;
        }).done((context, result) -> {
            remove(downloadUrl);
            if (isDownload()) {
                downloadListener.onInstallStart(metaInfo, displayModel);
                FMPackage.installApk(context, getApkPath());
            }
        }).start();
    }

    public String getApkPath() {
        return apkPath;
    }

    public boolean isDownload() {
        if (metaInfo == null) {
            return false;
        }
        File apkFile = new File(apkPath);
        return apkFile.exists();
    }

    /**
     * Byte counts behind the progress percentage; finishSize is reset for each download and
     * totalSize comes from the separate length request.
     */
    private long totalSize = 0, finishSize = 0;

    private void download() {
        FMLogger.d("download:" + downloadUrl);
        File apkTempFile = new File(apkTempPath);
        File apkFile = new File(apkPath);
        FileOutputStream outputStream = null;
        InputStream inputStream = null;
        downloadListener.onDownloadStart(metaInfo, displayModel);
        // An existing .apk skips the network entirely and is reported as already downloaded.
        if (apkFile.exists()) {
            // 已下载到本地
            downloadListener.onDownloaded(metaInfo, displayModel, apkPath);
        } else {
            // A leftover .temp from an interrupted run is deleted because the copy always starts
            // at byte zero and never resumes.
            if (apkTempFile.exists()) {
                apkTempFile.delete();
            }
            finishSize = 0;
            try {
                FMLogger.d("download start...");
                totalSize = getContentLength(downloadUrl);
                FMLogger.d("totalSize:" + totalSize);
                // getContentLength yields 0 for a failed status, a missing body or an IOException,
                // which ends the download here. A length of -1, which OkHttp reports when the size
                // is unknown, passes this test; the loop's totalSize > 0 check then suppresses
                // progress while the copy still runs.
                if (totalSize == 0) {
                    downloadListener.onDownloadFail(metaInfo, displayModel, "获取网络下载文件长度失败");
                    return;
                }
                OkHttpClient client = new OkHttpClient();
                Request request = new Request.Builder().url(downloadUrl).build();
                Response response = client.newCall(request).execute();
                if (response.body() != null) {
                    inputStream = response.body().byteStream();
                }
                if (inputStream == null) {
                    downloadListener.onDownloadFail(metaInfo, displayModel, "获取下载文件流失败");
                    return;
                }

                outputStream = new FileOutputStream(apkTempFile);
                byte[] buffer = new byte[BUFFER_SIZE];

                long curTime = System.currentTimeMillis();
                int length;
                while ((length = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, length);
                    finishSize += length;
                    long time = System.currentTimeMillis();
                    // Example: with 3,000,000 of 12,000,000 bytes written, the progress is
                    // 3,000,000 × 100 / 12,000,000 = 25. Multiplying before dividing keeps the
                    // long arithmetic from truncating to 0.
                    if (time - curTime >= 200 && totalSize > 0) {
                        curTime = time;
                        int progress = (int) (finishSize * 100 / totalSize);
                        downloadListener.onDownloadProgress(metaInfo, displayModel, progress);
                    }
                }
                FMLogger.d("finishSize:" + finishSize);
                // The stream is flushed and closed before the rename so the .apk holds every byte;
                // renaming only after the loop means an .apk appears only for a finished copy,
                // which isDownload() and the early exit above rely on.
                outputStream.flush();
                outputStream.close();

                // 重命名文件
                apkTempFile.renameTo(apkFile);

                // 已下载到本地
                downloadListener.onDownloaded(metaInfo, displayModel, apkPath);
            } catch (Exception ex) {
                // Any exception from the length request, the GET or the copy is reported with one
                // generic message; the .temp file stays and is deleted on the next attempt.
                FMLogger.e("download error:" + ex.toString());
                downloadListener.onDownloadFail(metaInfo, displayModel, "未知下载错误");
            } finally {
                // Both streams are closed here on every path, including the early returns after
                // the stream checks; an exception while closing is reported through
                // onDownloadFail.
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (Exception ex) {
                    downloadListener.onDownloadFail(metaInfo, displayModel, "关闭下载流失败");
                }
            }
        }
    }

    /**
     * 获取网络文件大小
     * @param strURL 网络文件路径
     * @return 网络文件长度
     */
    private long getContentLength(String strURL) {
        // Sends a full GET, reads only the declared body length and closes the body unread. It
        // returns 0 for a non-success status, a missing body or an IOException; other exceptions
        // reach download()'s catch.
        long fileSize = 0;
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(strURL).build();
        try {
            Response response = client.newCall(request).execute();
            if (response.isSuccessful()) {
                fileSize = response.body() != null ? response.body().contentLength() : 0;
                if (response.body() != null) {
                    response.body().close(); // 关闭资源
                }
                return fileSize;
            } else {
                response.close();
                return 0;
            }
        } catch (IOException e) {
           e.printStackTrace();
        }
        return fileSize;

    }

}
