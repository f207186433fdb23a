package com.peldevo.taskcenter.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.peldevo.scenemodule.util.HttpParamUtils;
import com.peldevo.scenemodule.util.LogUtil;
import com.peldevo.scenemodule.util.Utils;

/**
 * 任务、场景条目的通用跳转
 * 1：打开 actionValue 所指类名的 Activity；6、7：网页（带公共参数）；其他：actionValue 是网址时打开网页，
 * 是其他 scheme 的链接时交给系统打开
 */
public class CommonClickUtils {

    public static void itemCommonClick(Activity activity, int action, String actionValue) {
        if (activity == null) {
            return;
        }
        LogUtil.e("itemCommonClick action=" + action + " actionValue=" + actionValue);
        if (TextUtils.isEmpty(actionValue)) {
            return;
        }
        String value = actionValue.trim();
        switch (action) {
            case 1://跳转指定类名的Activity
                try {
                    activity.startActivity(new Intent(activity, Class.forName(value)));
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                break;
            case 6://网页
            case 7://网页
                openWeb(activity, value);
                break;
            default:
                if (value.startsWith("http://") || value.startsWith("https://")) {
                    openWeb(activity, value);
                } else if (value.contains("://")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(value));
                        if (intent.resolveActivity(activity.getPackageManager()) != null) {
                            activity.startActivity(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    private static void openWeb(Activity activity, String url) {
        url += (url.contains("?") ? "&b=" : "?b=") + HttpParamUtils.initCommonParam(activity);
        Utils.gotoNoHeaderWebActivity(activity, url, false);
    }
}
