// Stand-in for the Xiangzi article (reading reward) SDK, written from this app's calls: not the vendor's code.
package com.xiangzi.articlesdk.core;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import com.xiangzi.articlesdk.callback.IXzArticleSdkInitCallback;
import com.xiangzi.articlesdk.exception.XzSdkException;

/**
 * The reading user: initUser sets who reads and what one article pays; the article list is shown
 * as a plain dialog on the given activity.
 */
public final class XzArticleCoreImpl {
    private static final XzArticleCoreImpl INSTANCE = new XzArticleCoreImpl();
    private final Handler main = new Handler(Looper.getMainLooper());
    private String userId;
    private String award;
    private String unit;

    private XzArticleCoreImpl() {
    }

    public static XzArticleCoreImpl get() {
        return INSTANCE;
    }

    public void initUser(String userId, String award, String unit, IXzArticleSdkInitCallback callback) throws XzSdkException {
        if (callback == null) {
            throw new XzSdkException("callback is null");
        }
        main.post(() -> {
            if (userId == null || userId.isEmpty()) {
                this.userId = null;
                callback.initFailed("用户未登录");
                return;
            }
            this.userId = userId;
            this.award = award;
            this.unit = unit;
            callback.initSuccess();
        });
    }

    public boolean initIsSuccess() {
        return userId != null;
    }

    public void openArticleListActivity(Activity activity) {
        if (activity == null || activity.isFinishing() || !initIsSuccess()) {
            return;
        }
        TextView text = new TextView(activity);
        text.setText("文章列表：每篇阅读奖励 " + award + " " + unit);
        text.setGravity(Gravity.CENTER);
        text.setTextColor(Color.DKGRAY);
        text.setBackgroundColor(Color.WHITE);
        text.setPadding(48, 96, 48, 96);
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(text);
        dialog.show();
    }
}
