package com.melvilia.miaokanvideo.utils;

import android.content.Context;

import java.io.File;

/**
 * The app's file folders, fixed once the application context is known.
 */
public class PathUtils {
    public static String ROOT_PATH;
    public static String DOWNLOAD_PATH;
    public static String IMAGE_PATH;
    public static String CACHE_PATH;

    public static void initPathConfig(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        File external = app.getExternalFilesDir(null);
        File root = external != null ? external : app.getFilesDir();
        ROOT_PATH = root.getAbsolutePath();
        DOWNLOAD_PATH = mkdirs(new File(root, "download"));
        IMAGE_PATH = mkdirs(new File(root, "image"));
        CACHE_PATH = app.getCacheDir().getAbsolutePath();
    }

    private static String mkdirs(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
