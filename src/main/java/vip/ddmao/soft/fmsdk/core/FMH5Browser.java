package vip.ddmao.soft.fmsdk.core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.ep.shanhuad.adpublic.H5Browser;

/**
 * 广告落地页：交给系统浏览器打开
 */
public class FMH5Browser implements H5Browser {

    @Override
    public void openH5(Context context, String url) {
        FMLogger.d("open h5:" + url);
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            FMLogger.e("open h5 error:" + e.toString());
        }
    }
}
