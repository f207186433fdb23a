package com.peldevo.taskcenter.fragment;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import android.util.Log;
import com.peldevo.taskcenter.constant.ConstantTask;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 点击广告后开启定时：监听新安装的应用，装好后发送 ConstantTask.updateInstallPkg 广播（extra "pkg"）。
 * 收到系统安装广播或定时比对已安装列表发现新包时发送；超时或发送后停止。
 */
public class MyService extends Service {

    //比对已安装列表的间隔
    private static final long CHECK_INTERVAL = 3 * 1000;
    //最长等待安装的时间
    private static final long MAX_WAIT = 30 * 60 * 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Set<String> knownPackages = new HashSet<>();
    private long startTime;
    private boolean watching = false;

    private final BroadcastReceiver installReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Uri data = intent.getData();
            String pkg = data == null ? null : data.getSchemeSpecificPart();
            if (!TextUtils.isEmpty(pkg) && !Intent.ACTION_PACKAGE_REPLACED.equals(intent.getAction())
                    && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
                onInstalled(pkg);
            }
        }
    };

    private final Runnable checkTask = new Runnable() {
        @Override
        public void run() {
            if (!watching) {
                return;
            }
            for (String pkg : installedPackages()) {
                if (!knownPackages.contains(pkg)) {
                    onInstalled(pkg);
                    return;
                }
            }
            if (System.currentTimeMillis() - startTime >= MAX_WAIT) {
                Log.i("MyService", "no install within the wait time");
                stopSelf();
                return;
            }
            handler.postDelayed(this, CHECK_INTERVAL);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each ad click restarts the timer from the packages installed now.
        startTime = System.currentTimeMillis();
        knownPackages.clear();
        knownPackages.addAll(installedPackages());
        if (!watching) {
            watching = true;
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_PACKAGE_ADDED);
            filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
            filter.addDataScheme("package");
            registerReceiver(installReceiver, filter);
        }
        handler.removeCallbacks(checkTask);
        handler.postDelayed(checkTask, CHECK_INTERVAL);
        return START_NOT_STICKY;
    }

    private void onInstalled(String pkg) {
        if (!watching) {
            return;
        }
        Log.i("MyService", "installed pkg=" + pkg);
        Intent intent = new Intent(ConstantTask.updateInstallPkg);
        intent.putExtra("pkg", pkg);
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
        stopSelf();
    }

    private Set<String> installedPackages() {
        Set<String> set = new HashSet<>();
        try {
            List<PackageInfo> list = getPackageManager().getInstalledPackages(0);
            for (PackageInfo info : list) {
                set.add(info.packageName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return set;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(checkTask);
        if (watching) {
            watching = false;
            try {
                unregisterReceiver(installReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
