package com.melvilia.miaokanvideo.ui.download;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * APK 下载。文件按下载地址命名放在应用的下载目录，先写临时文件，完成后改名，
 * 所以目标路径上的文件一定是下载完整的。每次状态变化都把 DownloadTaskInfo 发到 EventBus：
 * 1 开始，4 下载中，5 失败，7 完成。
 */
public class DownloadManager {

    private static final String DOWNLOAD_DIR = "download";
    private static final long PROGRESS_INTERVAL_MS = 300;

    private static volatile DownloadManager instance;

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();
    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    /** 正在下载的地址，同一地址不重复下载 */
    private final Set<String> runningUrls = Collections.synchronizedSet(new HashSet<>());

    private DownloadManager() {
    }

    public static DownloadManager getInstance() {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }

    public void startDownload(final DownloadTaskInfo info) {
        if (info == null) {
            return;
        }
        final String url = info.getDownloadUrl();
        if (TextUtils.isEmpty(url) || !(url.startsWith("http://") || url.startsWith("https://"))) {
            info.setDownloadStatus(DownloadTaskInfo.STATUS_ERROR);
            post(info);
            return;
        }
        if (!runningUrls.add(url)) {
            return;
        }
        final String path = getDefaultDownloadPath(info, ".apk");
        info.setDownloadPath(path);
        info.setCurrentLength(0);
        info.setTotalLength(0);
        info.setDownloadStatus(DownloadTaskInfo.STATUS_STARTED);
        post(info);
        executor.execute(() -> {
            try {
                download(info, url, path);
            } finally {
                runningUrls.remove(url);
            }
        });
    }

    public boolean isDownloading(String url) {
        return url != null && runningUrls.contains(url);
    }

    private void download(DownloadTaskInfo info, String url, String path) {
        File target = new File(path);
        File temp = new File(path + ".tmp");
        Request request = new Request.Builder().url(url).build();
        try (Response response = client.newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IllegalStateException("http " + response.code());
            }
            File dir = target.getParentFile();
            if (dir != null && !dir.exists() && !dir.mkdirs()) {
                throw new IllegalStateException("cannot create " + dir);
            }
            long total = body.contentLength();
            info.setTotalLength(total);
            long current = 0;
            long lastPost = 0;
            try (InputStream in = body.byteStream(); FileOutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    current += len;
                    long now = System.currentTimeMillis();
                    if (now - lastPost >= PROGRESS_INTERVAL_MS) {
                        lastPost = now;
                        info.setCurrentLength(current);
                        // 服务端不给长度时，以已下载长度作总长，避免除零
                        info.setTotalLength(total > 0 ? total : current);
                        info.setDownloadStatus(DownloadTaskInfo.STATUS_LOADING);
                        post(info);
                    }
                }
            }
            if (target.exists() && !target.delete()) {
                throw new IllegalStateException("cannot replace " + target);
            }
            if (!temp.renameTo(target)) {
                throw new IllegalStateException("cannot rename " + temp);
            }
            info.setCurrentLength(current);
            info.setTotalLength(current);
            info.setDownloadStatus(DownloadTaskInfo.STATUS_COMPLETE);
            post(info);
        } catch (Exception e) {
            e.printStackTrace();
            temp.delete();
            info.setDownloadStatus(DownloadTaskInfo.STATUS_ERROR);
            post(info);
        }
    }

    private void post(DownloadTaskInfo info) {
        EventBus.getDefault().post(info);
    }

    /**
     * 任务的保存路径：下载目录下以下载地址的 MD5 命名
     */
    public static String getDefaultDownloadPath(DownloadTaskInfo info, String ext) {
        return checkApkDownload(info == null ? null : info.getDownloadUrl(), ext);
    }

    /**
     * 某个下载地址对应的保存路径（文件不一定存在）
     */
    public static String checkApkDownload(String url, String ext) {
        String name = md5(url == null ? "" : url) + (ext == null ? "" : ext);
        return new File(getDownloadDir(), name).getAbsolutePath();
    }

    private static File getDownloadDir() {
        Context context = Utils.getApp();
        File dir = context.getExternalFilesDir(DOWNLOAD_DIR);
        if (dir == null) {
            dir = new File(context.getFilesDir(), DOWNLOAD_DIR);
        }
        return dir;
    }

    private static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(text.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, bytes));
        } catch (Exception e) {
            return String.valueOf(text.hashCode());
        }
    }
}
