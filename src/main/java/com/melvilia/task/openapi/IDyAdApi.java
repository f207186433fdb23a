package com.melvilia.task.openapi;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.melvilia.task.sdk.WebViewFragment;

import java.util.Map;

/**
 * 任务SDK对外接口
 * Public API of the task SDK
 */
public interface IDyAdApi {

    IDyAdApi init(Context context, String mediaId, String appKey, String channel);

    IDyAdApi init(Context context, String mediaId, String appKey, String channel, boolean oaidEnabled);

    IDyAdApi addWebViewJavascriptInterface(WebViewObject object, String name);

    IDyAdApi changeTaskDetailHost(String host);

    WebViewFragment getAdListFragment(int taskType);

    WebViewFragment getAdListFragment(String userId, int taskType);

    String getSdkVersion();

    IDyAdApi getTaskList(String userId, TaskListParams params, OnHttpCallback listener);

    void jumpAdDetail(Context context, String userId, String taskId);

    void jumpAdDetail(Context context, String userId, String taskId, Map<String, String> extraParams);

    void jumpAdList(Context context, int taskType);

    void jumpAdList(Context context, String userId, int taskType);

    void jumpMine(Context context, String userId);

    void launchLittleProgram(Activity activity, String userId, String adId);

    IDyAdApi putOAID(Context context, String oaid);

    IDyAdApi setExtra(String extra);

    IDyAdApi setIsLikeLittleProgram(boolean isLike);

    IDyAdApi setOAID(String oaid);

    void setOnNeedLoginCallback(OnNeedLoginCallback callback);

    void setOnPayInterceptorCallback(OnPayInterceptorCallback callback);

    IDyAdApi setRightText(String rightText, View.OnClickListener listener);

    IDyAdApi setSplashLandscapeImageResource(int drawableResource);

    IDyAdApi setSplashPortraitImageResource(int drawableResource);

    IDyAdApi setTitle(String title);

    IDyAdApi setTitleBarColor(int titleBarColor);

    IDyAdApi setTitleBarColor(int titleBarColor, int leftRightIconColor, boolean isDarkTitle);

    IDyAdApi setUserId(String userId);

    void startWebViewActivity(Context context, String url);
}
