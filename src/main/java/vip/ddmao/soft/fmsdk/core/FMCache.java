package vip.ddmao.soft.fmsdk.core;

import android.content.Context;

import java.io.File;

/**
 * 下载缓存：准备安装包目录，并清理上次未下完的临时文件
 */
public class FMCache {

    //下载目录（与 FMDownloadCore 相同）
    public static final String DOWNLOAD_DIR = "/tmsdk/";

    private static volatile FMCache instance;
    private Context context;
    private FMFileInternal fileInternal;

    private FMCache() {
    }

    public static FMCache getInstance() {
        if (instance == null) {
            synchronized (FMCache.class) {
                if (instance == null) {
                    instance = new FMCache();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        fileInternal = new FMFileInternal(this.context, DOWNLOAD_DIR);
        clearTemp();
    }

    /**
     * 删除未完成的下载（.temp）
     */
    public void clearTemp() {
        if (fileInternal == null) {
            return;
        }
        File[] files = new File(fileInternal.getDataFolder()).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isFile() && file.getName().endsWith(".temp")) {
                FMLogger.d("delete temp file:" + file.getName());
                file.delete();
            }
        }
    }
}
