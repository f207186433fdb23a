package com.melvilia.miaokanvideo.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.melvilia.miaokanvideo.helper.SuperTaskHelper;
import com.melvilia.miaokanvideo.utils.LogUtil;

/**
 * Listens, while a super task is armed, for an app being installed; an install completes the
 * task. The value given at registration goes back to the task as its id.
 */
public class AppPackageReceiver extends BroadcastReceiver {
    private static final String TAG = "AppPackageReceiver";

    private final String pkg;

    public AppPackageReceiver(String pkg) {
        this.pkg = pkg;
    }

    public static AppPackageReceiver registerInstallAppBroadcastReceiver(Context context, String pkg) {
        AppPackageReceiver receiver = new AppPackageReceiver(pkg);
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addDataScheme("package");
        context.registerReceiver(receiver, filter);
        return receiver;
    }

    public static void unregisterReceiver(Context context, AppPackageReceiver receiver) {
        if (context == null || receiver == null) {
            return;
        }
        try {
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            // already unregistered
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
            return;
        }
        // An update of an installed app is no new install.
        if (intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
            return;
        }
        String installed = intent.getData() == null ? null : intent.getData().getSchemeSpecificPart();
        LogUtil.i(TAG, "installed " + installed);
        SuperTaskHelper.getHelper().superTaskComplete(null, pkg);
    }
}
