package vip.ddmao.soft.fmsdk.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

/**
 * 应用安装监听：最近下载的广告应用装好后，向该广告发送 AD_INSTALL_SUCCESS
 */
public class FMReceiver extends BroadcastReceiver {

    private static FMReceiver receiver;

    public static synchronized void register(Context context) {
        if (receiver != null) {
            return;
        }
        receiver = new FMReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        filter.addDataScheme("package");
        context.getApplicationContext().registerReceiver(receiver, filter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Uri data = intent.getData();
        String packageName = data == null ? null : data.getSchemeSpecificPart();
        FMLogger.d("package added:" + packageName);
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        FMDownloadAd downloadAd = FMDownloadAd.Manager.getLastDownloadAd();
        if (downloadAd == null) {
            return;
        }
        if (packageName.equals(downloadAd.getFinalPackageName())) {
            Handler handler = downloadAd.getHandler();
            if (handler != null) {
                handler.sendEmptyMessage(FMDownloadAd.MESSAGE.AD_INSTALL_SUCCESS);
            }
        }
    }
}
