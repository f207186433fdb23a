package com.melvilia.miaokanvideo.helper.user;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.melvilia.miaokanvideo.utils.PathUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Saves the cropped avatar (a content or file Uri) as a JPEG in the app's image folder, scaled
 * down to at most 400 px a side; the result comes on the main thread.
 */
public class AvatarScanHelper {
    private static final int MAX_SIDE = 400;

    private final Activity activity;
    private final Uri uri;
    private final FileSaveCallback callback;
    private final Handler main = new Handler(Looper.getMainLooper());

    public AvatarScanHelper(Activity activity, Uri uri, FileSaveCallback callback) {
        this.activity = activity;
        this.uri = uri;
        this.callback = callback;
    }

    public void saveCroppedImage() {
        if (activity == null || uri == null) {
            if (callback != null) callback.saveFailed();
            return;
        }
        new Thread(() -> {
            final String path = save();
            main.post(() -> {
                if (callback == null) return;
                if (path != null) {
                    callback.saveSuccess(path);
                } else {
                    callback.saveFailed();
                }
            });
        }, "avatar-save").start();
    }

    private String save() {
        try {
            Bitmap bitmap;
            try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in);
            }
            if (bitmap == null) return null;
            int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
            if (side > MAX_SIDE) {
                float scale = (float) MAX_SIDE / side;
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                        Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            }
            if (PathUtils.IMAGE_PATH == null) {
                PathUtils.initPathConfig(activity);
            }
            File file = new File(PathUtils.IMAGE_PATH, "avatar_" + System.currentTimeMillis() + ".jpg");
            try (OutputStream out = new FileOutputStream(file)) {
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) return null;
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public interface FileSaveCallback {
        void saveSuccess(String filePath);

        void saveFailed();
    }
}
