// Stand-in for Umeng share/auth (com.umeng.socialize): plain stand-in, not the library's code.
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/**
 * Shares a web page to a platform: hands title, description and link as text to the
 * platform's app (ACTION_SEND to its package). The listener hears onStart, then onResult once
 * the app took it, or onError when the platform, the page or the app is missing.
 */
public class ShareAction {

    private final Activity activity;
    private UMWeb web;
    private SHARE_MEDIA platform;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        final SHARE_MEDIA p = platform;
        if (listener != null) listener.onStart(p);
        Throwable error = null;
        if (p == null) {
            error = new IllegalStateException("no platform to share to");
        } else if (web == null || web.toUrl() == null) {
            error = new IllegalStateException("nothing to share");
        } else {
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("text/plain");
            send.setPackage(p == SHARE_MEDIA.QQ || p == SHARE_MEDIA.QZONE ? "com.tencent.mobileqq" : "com.tencent.mm");
            send.putExtra(Intent.EXTRA_SUBJECT, web.getTitle());
            StringBuilder text = new StringBuilder();
            if (web.getTitle() != null) text.append(web.getTitle()).append('\n');
            if (web.getDescription() != null) text.append(web.getDescription()).append('\n');
            text.append(web.toUrl());
            send.putExtra(Intent.EXTRA_TEXT, text.toString());
            try {
                activity.startActivity(send);
            } catch (ActivityNotFoundException e) {
                error = e;
            }
        }
        final Throwable failure = error;
        final UMShareListener l = listener;
        if (l == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (failure == null) l.onResult(p);
                else l.onError(p, failure);
            }
        });
    }
}
