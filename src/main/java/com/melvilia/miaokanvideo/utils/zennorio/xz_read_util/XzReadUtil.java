/*
 * Opens the article SDK's reading list for the current user with a coin reward amount.
 * openRedPageForHttp fetches the award from the backend once, guarded by isLoading, and passes it
 * to openReadPage. openReadPage sets up the SDK user again when the award differs from the cached
 * one or the SDK is not initialized; otherwise it opens the list directly. initRewardInfo also
 * opens the list from its success callback, so both paths end on the same screen.
 */
package com.melvilia.miaokanvideo.utils.zennorio.xz_read_util;

import android.app.Application;

import com.melvilia.miaokanvideo.api.AdAwardApi;
import com.melvilia.miaokanvideo.app.NewsPointApp;
import com.melvilia.miaokanvideo.entity.UserInfo;
import com.melvilia.miaokanvideo.utils.JSONUtils;
import com.melvilia.miaokanvideo.utils.StringUtils;
import com.melvilia.miaokanvideo.utils.ToastHelper;
import com.melvilia.miaokanvideo.utils.http.okhttp.MyOkHttpCallback;
import com.melvilia.miaokanvideo.utils.thinkingdata.ThinkingDataEvent;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xiangzi.articlesdk.XzArticleSdk;
import com.xiangzi.articlesdk.callback.IXzArticleSdkInitCallback;
import com.xiangzi.articlesdk.core.XzArticleCoreImpl;
import com.xiangzi.articlesdk.exception.XzSdkException;

public class XzReadUtil {

    /**
     * The last award passed to openReadPage, cached right after initRewardInfo starts, whether or
     * not that setup succeeds.
     */
    private static String award;
    private static boolean isLoading;

    public static void init(Application context) {

        XzArticleSdk.get().init(context,
                WXAPIFactory.createWXAPI(context.getBaseContext(), "YOUR_WECHAT_APP_ID"),
                "YOUR_XZ_APP_ID",
                "YOUR_XZ_APP_KEY");
    }

    public static void openReadPage(String award) {
        // For example, a first call with "30" caches "30" and sets up the user. A second call with
        // "30" logs a click and opens the list if setup succeeded, and otherwise sets up again.
        if (StringUtils.isEmpty(XzReadUtil.award) || !XzReadUtil.award.equals(award)) {
            initRewardInfo(award);
            XzReadUtil.award = award;
        } else {
            if (XzArticleCoreImpl.get().initIsSuccess()) {
                ThinkingDataEvent.clickEventTrack("small_video_btn", "btn_type", "分享赚钱");
                XzArticleCoreImpl.get().openArticleListActivity(NewsPointApp.currentActivity);
            } else {
                initRewardInfo(award);
            }
        }
    }

    public static void openRedPageForHttp() {
        if (!StringUtils.isEmpty(award)) {
            openReadPage(award);
            return;
        }
        // Blocks parallel award requests; onTaskFinish clears the flag whether the request
        // succeeds or not.
        if (isLoading) return;
        isLoading = true;
        AdAwardApi.getXzReadAward(new MyOkHttpCallback() {
            @Override
            public void onSuccessNoCode(String str) {
                openReadPage(JSONUtils.formatJSONObjectWithData(str).optString("award"));
            }

            @Override
            public void onTaskFinish() {
                isLoading = false;
            }
        });
    }

    public static void initRewardInfo(String award) {
        try {
            // A null award falls back to "50" coins. The list opens on whatever
            // NewsPointApp.currentActivity holds when the callback runs.
            XzArticleCoreImpl.get().initUser(UserInfo.getInstance().getUid(), award == null ? "50" : award, "金币", new IXzArticleSdkInitCallback() {
                @Override
                public void initSuccess() {
                    XzArticleCoreImpl.get().openArticleListActivity(NewsPointApp.currentActivity);
                }

                @Override
                public void initFailed(String msg) {
                    ToastHelper.showShort(msg);
                }
            });
        } catch (XzSdkException e) {
            e.printStackTrace();
            ToastHelper.showShort("初始化失败，请稍后重试");
        }
    }
}
