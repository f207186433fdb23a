package com.melvilia.task.sdk.utis;

import android.content.Context;

import java.io.File;

/** Folder of the SDK's APK downloads, ending in a separator. */
public final class StorageUtils {

    public static String getDownloadDir(Context context) {
        File dir = context.getExternalFilesDir("dy_download");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "dy_download");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }
}
