package vip.ddmao.soft.fmsdk.core;

import android.content.Context;

import java.io.File;

/**
 * 应用内部存储目录
 */
public class FMFileInternal {

    private final File dataFolder;

    /**
     * @param subdir 子目录，如 "/tmsdk/"
     */
    public FMFileInternal(Context context, String subdir) {
        File base = context.getFilesDir();
        dataFolder = (subdir == null || subdir.isEmpty()) ? base : new File(base, subdir);
        if (!dataFolder.exists() && !dataFolder.mkdirs()) {
            FMLogger.e("mkdirs failed:" + dataFolder.getAbsolutePath());
        }
    }

    /**
     * 数据目录，以分隔符结尾
     */
    public String getDataFolder() {
        String path = dataFolder.getAbsolutePath();
        return path.endsWith(File.separator) ? path : path + File.separator;
    }
}
