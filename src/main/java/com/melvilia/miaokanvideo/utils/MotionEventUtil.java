package com.melvilia.miaokanvideo.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.melvilia.miaokanvideo.R;
import com.melvilia.miaokanvideo.app.NewsPointApp;
import com.melvilia.topon.ATBannerAdHelper;

import java.util.Random;

/**
 * Fills the ad slot (fl_ad_contain) of a dialog's content view with a banner ad. The content
 * view carries its Dialog as tag; the slot is emptied when the view leaves the window.
 * The server's banner_down value (setRatio) is the percentage of dialogs that get the banner;
 * 0 or less (the default) puts it into every dialog.
 */
public class MotionEventUtil {
    private static int ratio;
    private static final Random RANDOM = new Random();

    public static void setRatio(int bannerDown) {
        ratio = bannerDown;
    }

    /**
     * The luck (award) dialogs: the activity is the dialog's own.
     */
    public static void loadLuckAd(View contentView) {
        loadLuckAd(contentView, false);
    }

    /**
     * @param withAnimBg also play the animated background behind the slot (ad_contain_bg)
     */
    public static void loadLuckAd(View contentView, boolean withAnimBg) {
        Activity activity = activityOf(contentView);
        if (activity == null) return;
        if (withAnimBg) {
            loadAnimBg(activity, contentView);
        }
        fillSlot(activity, contentView);
    }

    public static void loadAd(Activity activity, View contentView) {
        fillSlot(activity, contentView);
    }

    /**
     * @param type the award type of the dialog (kept for the log)
     */
    public static void loadAd(Activity activity, View contentView, int type) {
        LogUtil.i("MotionEventUtil", "dialog ad, award type " + type);
        fillSlot(activity, contentView);
    }

    public static void loadBannerAd(Activity activity, View contentView, int type) {
        LogUtil.i("MotionEventUtil", "dialog banner, award type " + type);
        fillSlot(activity, contentView);
    }

    private static Activity activityOf(View contentView) {
        if (contentView == null) return null;
        Object tag = contentView.getTag();
        if (tag instanceof Dialog && ((Dialog) tag).getOwnerActivity() != null) {
            return ((Dialog) tag).getOwnerActivity();
        }
        if (contentView.getContext() instanceof Activity) {
            return (Activity) contentView.getContext();
        }
        return NewsPointApp.currentActivity;
    }

    private static void loadAnimBg(Activity activity, View contentView) {
        View bg = contentView.findViewById(R.id.ad_contain_bg);
        if (bg instanceof ImageView && DialogSafeUtils.isActivityAlive(activity)) {
            Glide.with(activity).asGif().load(R.drawable.dialog_ad_contain_bg_gif).into((ImageView) bg);
        }
    }

    private static void fillSlot(Activity activity, View contentView) {
        if (contentView == null || !DialogSafeUtils.isActivityAlive(activity)) return;
        View slot = contentView.findViewById(R.id.fl_ad_contain);
        if (!(slot instanceof ViewGroup)) return;
        final ViewGroup container = (ViewGroup) slot;
        if (ratio > 0 && RANDOM.nextInt(100) >= ratio) {
            container.setVisibility(View.GONE);
            return;
        }
        container.setVisibility(View.VISIBLE);
        contentView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                container.removeAllViews();
                v.removeOnAttachStateChangeListener(this);
            }
        });
        ATBannerAdHelper.getInstance().showBannerAd(activity, container);
    }
}
