package com.melvilia.miaokanvideo.utils.zennorio;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.blankj.utilcode.util.Utils;
import com.melvilia.miaokanvideo.entity.UserInfo;
import com.melvilia.miaokanvideo.ui.thirdsdk.KanNewsZhuanActivity;
import com.melvilia.miaokanvideo.utils.AppInfoUtils;
import com.melvilia.miaokanvideo.utils.ToastHelper;
import com.melvilia.miaokanvideo.utils.zennorio.chuanshanjia.TTAdManagerHolder;
import com.melvilia.miaokanvideo.utils.zennorio.emar.EmarUtils;
import com.melvilia.miaokanvideo.utils.zennorio.shanhu.ShanhuUtils;
import com.melvilia.miaokanvideo.utils.zennorio.xz_read_util.XzReadUtil;
import com.melvilia.task.openapi.DyAdApi;
import com.melvilia.topon.ATAdHelper;

import zennorio.LejuUtilKt;

/**
 * Set-up of the third-party SDKs and the pages they open.
 */
public class ThirdSdkHelper {
    private static final String QQ_GROUP_KEY = "YOUR_QQ_GROUP_KEY";
    private static final String SERVICE_QQ = "YOUR_SERVICE_QQ";

    private static ThirdSdkHelper instance;
    private static boolean splashInited;
    private boolean applicationInited;

    public static synchronized ThirdSdkHelper getInstance() {
        if (instance == null) {
            instance = new ThirdSdkHelper();
        }
        return instance;
    }

    /**
     * What the splash screen needs before it asks for its ad: the TopOn SDK.
     */
    public static void splashInit(Application application) {
        if (splashInited) return;
        splashInited = true;
        ATAdHelper.init(application);
    }

    /**
     * The other SDKs, once, on the way to the main screen (after the user agreed to the protocol).
     */
    public void applicationInit() {
        if (applicationInited) return;
        applicationInited = true;
        Application app = Utils.getApp();
        splashInit(app);
        TTAdManagerHolder.init(app, "YOUR_CSJ_APP_ID");
        ShanhuUtils.init(app);
        XzReadUtil.init(app);
        EmarUtils.init(app);
        LejuUtilKt.init(app);
        DyAdApi.getDyAdApi().init(app, "YOUR_DY_MEDIA_ID", "YOUR_DY_APP_KEY", AppInfoUtils.getChannel());
        if (UserInfo.getInstance().isLogin()) {
            DYMiniGameUtil.setUserId();
        }
    }

    /**
     * miaokan://thirdsdk?adtype=...: dy_ad_list (task SDK ad list), dy_ad_mine (task SDK "mine"),
     * kan_news (news reading reward page).
     */
    public void launchByType(Context context, Uri uri) {
        String adType = uri == null ? null : uri.getQueryParameter("adtype");
        if (adType == null) return;
        String uid = UserInfo.getInstance().getUid();
        switch (adType) {
            case "dy_ad_list":
                DyAdApi.getDyAdApi().jumpAdList(context, uid, DYMiniGameUtil.GAME_TASK_TYPE);
                break;
            case "dy_ad_mine":
                DyAdApi.getDyAdApi().jumpMine(context, uid);
                break;
            case "kan_news":
                Intent intent = new Intent(context, KanNewsZhuanActivity.class);
                if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Opens the customer service QQ chat.
     */
    public static void joinQQ(Context context) {
        startQQ(context, "mqqwpa://im/chat?chat_type=wpa&uin=" + SERVICE_QQ);
    }

    /**
     * Opens the join page of the users' QQ group.
     */
    public static void joinQQGroup(Activity activity) {
        startQQ(activity, "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + QQ_GROUP_KEY);
    }

    private static void startQQ(Context context, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            ToastHelper.showShort("未安装手机QQ或安装的版本不支持");
        }
    }
}
