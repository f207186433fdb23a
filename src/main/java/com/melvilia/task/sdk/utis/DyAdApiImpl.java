/*
 * Implements the SDK's public API as a single shared instance that holds configuration and the
 * last used user ID, task ID and task type, both in fields and in SpUtils storage under fixed
 * keys. The getters read the field first and fall back to the stored value, so settings saved in
 * an earlier process are still found. init must run first because it sets the context that most
 * getters and setters pass to SpUtils. The jump methods check their IDs, refresh the OAID, save
 * values and open WebViewActivity on a URL built by UrlUtils. getTaskList and launchLittleProgram
 * sign their requests through HashUtils or RequestUrls and send them with HttpUtils.
 */
package com.melvilia.task.sdk.utis;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.melvilia.oaid.api.DeviceID;
import com.melvilia.oaid.api.IGetter;
import com.melvilia.task.openapi.IDyAdApi;
import com.melvilia.task.openapi.OnHttpCallback;
import com.melvilia.task.openapi.OnNeedLoginCallback;
import com.melvilia.task.openapi.OnPayInterceptorCallback;
import com.melvilia.task.openapi.TaskListParams;
import com.melvilia.task.openapi.WebViewObject;
import com.melvilia.task.sdk.PlayGameActivity;
import com.melvilia.task.sdk.WebViewActivity;
import com.melvilia.task.sdk.WebViewFragment;
import com.melvilia.task.sdk.http.HttpCallback;
import com.melvilia.task.sdk.http.HttpUtils;
import com.melvilia.task.sdk.http.UrlUtils;
import com.melvilia.task.sdk.entity.AdItem;
import com.melvilia.task.sdk.entity.GameInfo;
import com.melvilia.task.sdk.entity.TaskItem;
import com.melvilia.task.sdk.view.dialog.LoadingUtils;
import com.melvilia.task.sdk.xutils.x;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * OpenApi接口实现
 * API implementation
 */
public final class DyAdApiImpl implements IDyAdApi {

    /**
     * Set by init every time it runs, and by initContext only while still null; the getters and
     * most setters pass this field to SpUtils, so it must be set before they are used.
     */
    public Context context;

    public OnNeedLoginCallback loginCallback;

    public OnPayInterceptorCallback payInterceptorCallback;

    public WebViewObject webViewObject;

    public String jsInterfaceName;

    /**
     * Package-private so RequestUrls.buildCommonParams can read it directly; it is sent as the
     * "extra" parameter only when non-empty.
     */
    String extra;

    private List<AdItem> adItems;

    private String mediaId;

    private String detailHost;

    private String appKey;

    private String userId;

    private String taskId;

    private String title;

    private String channel;

    /**
     * -1 means no task type has been set in this process; getTaskType then falls back to the
     * stored "task_type" value.
     */
    private int taskType = -1;

    private boolean isDarkTitle = false;

    public String rightText;

    public View.OnClickListener rightClickListener;

    public int titleBarColor = -1;

    public int titleColor = -1;

    public int portraitImageRes = -1;

    public int landscapeImageRes = -1;

    private boolean isLikeLittleProgram = true;

    /**
     * When false, refreshOaid does nothing; only the five-argument init changes it.
     */
    private boolean oaidEnabled = true;

    /**
     * Query parameters appended to the next detail URL; the four-argument jumpAdDetail installs
     * the caller's map, and jumpAdDetail sets this to null once it has used it.
     */
    private Map<String, String> extraParams = new HashMap<>();

    private static DyAdApiImpl instance;

    public List<TaskItem> taskItems = new ArrayList<>();

    public int pageNumber = -1;

    public int pageSize = -1;

    public int refreshInterval = -1;

    private DyAdApiImpl() {
    }

    /**
     * Creates the shared instance on the first call; RequestUrls reads all its configuration
     * through this same instance.
     */
    public static DyAdApiImpl getInstance() {
        if (instance == null) {
            instance = new DyAdApiImpl();
        }
        return instance;
    }

    /**
     * Does nothing below API 29 or when OAID is disabled, and otherwise only when no OAID is
     * stored or isForce is true; init forces a refresh, while the jump methods pass false so a
     * stored value is kept. Two lookups start: OaidFetcher stores any non-empty result through
     * setOAID, and requestOaidDelayed makes a second query that saves only if nothing is stored by
     * then.
     */
    private void refreshOaid(final Context context, boolean isForce) {
        try {
            if (Build.VERSION.SDK_INT >= 29 && oaidEnabled) {
                String oaid = SpUtils.getString(context, "oaid", "");
                if (TextUtils.isEmpty(oaid) || isForce) {
                    new OaidFetcher(new OaidFetcher.OaidCallback() {
                        @Override
                        public void onResult(String oaid) {
                            Log.i("json", "dy oaid = " + oaid);
                            setOAID(oaid);
                        }
                    }).fetch(context);
                    requestOaidDelayed(context);
                }
            }
        } catch (Exception e) {
            // Any exception is swallowed, so a failed lookup cannot stop init or a jump.
            e.getMessage();
        }
    }

    /**
     * new Handler() binds to the calling thread's Looper, so this must be called from a thread
     * that has one, such as the main thread.
     */
    private void requestOaidDelayed(final Context context) {
        // 延迟300毫秒通过DeviceID获取oaid，仅在本地还没有oaid时保存
        // After 300 ms, query the OAID via DeviceID and save it only if none is stored yet
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                DeviceID.getOAID(context, new IGetter() {
                    @Override
                    public void onOAIDGetComplete(String result) {
                        Log.i("json", "oaid third = " + result);
                        // Empty results are dropped here; setOAID would ignore them as well.
                        if (TextUtils.isEmpty(result)) {
                            return;
                        }
                        String oaid = SpUtils.getString(context, "oaid", "");
                        if (TextUtils.isEmpty(oaid)) {
                            setOAID(result);
                        }
                    }

                    @Override
                    public void onOAIDGetError(Exception error) {
                    }
                });
            }
        }, 300);
    }

    /**
     * 设置第index条数据的内容
     * Sets the fields of the item at the given index
     *
     * @param index index
     * @param text  text
     * @param time  time
     */
    public final void setItemInfo(int index, String text, int time) {
        // getAdItems fills an empty list with three items, so indexes 0 to 2 are valid on a fresh
        // list; any other index throws IndexOutOfBoundsException, which is caught and only
        // printed.
        try {
            AdItem adItem = getAdItems().get(index);
            adItem.text = text;
            adItem.time = time;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the first context it is given, while init always overwrites it.
     */
    public final void initContext(Context context) {
        if (this.context == null) {
            this.context = context;
        }
    }

    public void setTaskId(Context context, String taskId) {
        initContext(context);
        this.taskId = taskId;
        // Saving the ID lets RequestUrls.buildCommonParams send it as task_id through getTaskId.
        SpUtils.putString(context, "task_id", taskId);
    }

    @Override
    public IDyAdApi addWebViewJavascriptInterface(WebViewObject object,
                                                  String name) {
        this.webViewObject = object;
        this.jsInterfaceName = name;
        return this;
    }

    /**
     * Reads the field first, then the stored "media_id" value (empty by default), and caches what
     * it loads; getAppKey, getTaskId, getUserId, getTitle, getChannel and getDetailHost follow the
     * same pattern. Because the test is for emptiness, an empty stored value is read again on
     * every call.
     */
    public String getMediaId() {
        if (TextUtils.isEmpty(mediaId)) {
            mediaId = SpUtils.getString(context, "media_id", "");
        }
        return mediaId;
    }

    public String getAppKey() {
        if (TextUtils.isEmpty(appKey)) {
            appKey = SpUtils.getString(context, "app_key", "");
        }
        return appKey;
    }

    /**
     * A set host replaces the default tasks/<taskId> path in jumpAdDetail. jumpAdDetail reads the
     * field, not getDetailHost, so a host saved in an earlier process is used there only after
     * getDetailHost has loaded it.
     */
    @Override
    public IDyAdApi changeTaskDetailHost(String host) {
        this.detailHost = host;
        SpUtils.putString(context, "task_detail_host", host);
        return this;
    }

    public String getTaskId() {
        if (TextUtils.isEmpty(taskId)) {
            taskId = SpUtils.getString(context, "task_id", "");
        }
        return taskId;
    }

    public String getUserId() {
        if (TextUtils.isEmpty(userId)) {
            userId = SpUtils.getString(context, "user_id", "");
        }
        return userId;
    }

    public String getTitle() {
        if (TextUtils.isEmpty(title)) {
            title = SpUtils.getString(context, "title", "");
        }
        return title;
    }

    public String getChannel() {
        if (TextUtils.isEmpty(channel)) {
            channel = SpUtils.getString(context, "channel", "");
        }
        return channel;
    }

    @Override
    public WebViewFragment getAdListFragment(int taskType) {
        this.taskType = taskType;
        // 保存上次使用的广告的类型
        // Save the type of ad last used
        SpUtils.putInt(context, "task_type", taskType);
        Bundle bundle = new Bundle();
        bundle.putInt("taskType", taskType);
        WebViewFragment f = new WebViewFragment();
        f.setArguments(bundle);
        return f;
    }

    @Override
    public WebViewFragment getAdListFragment(String userId, int taskType) {
        this.userId = userId;
        this.taskType = taskType;
        // 保存上次使用的userId和广告的类型
        // Save the last used userId and the type of ad
        SpUtils.putString(context, "user_id", userId);
        SpUtils.putInt(context, "task_type", taskType);
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        bundle.putInt("taskType", taskType);
        WebViewFragment f = new WebViewFragment();
        f.setArguments(bundle);
        return f;
    }

    @Override
    public String getSdkVersion() {
        return "2.1.5";
    }

    @Override
    public IDyAdApi getTaskList(String userId, TaskListParams params, final OnHttpCallback listener) {
        String appKey = getAppKey();
        String mediaId = getMediaId();
        // Same device_type value that RequestUrls.buildCommonParams sends.
        String deviceType = "2";
        String sign = "";
        try {
            Map<String, String> signParams = new HashMap<>();
            signParams.put("media_id", mediaId);
            signParams.put("user_id", userId);
            signParams.put("device_type", deviceType);
            sign = HashUtils.sign(signParams, appKey);
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onFailure("-1", "签名失败");
            }
            return this;
        }
        Map<String, String> params2 = new HashMap<>();
        params2.put("media_id", mediaId);
        params2.put("user_id", userId);
        params2.put("device_type", deviceType);
        params2.put("sign", sign);
        if (params != null) {
            if (!TextUtils.isEmpty(params.type)) {
                params2.put("type", params.type);
            }
            if (params.page > 0) {
                params2.put("page", params.page + "");
            }
            if (params.size > 0) {
                params2.put("size", params.size + "");
            }
            if (!TextUtils.isEmpty(params.extra)) {
                params2.put("extra", params.extra);
            }
        }
        String url = "https://api.adtask.example/api/list";
        HttpUtils.request(url, params2, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    String statusCode = json.optString("status_code");
                    String message = json.optString("message");
                    // Success means status_code is the string "200"; a missing data array is
                    // passed on as an empty array, so onSuccess never receives null.
                    if ("200".equals(statusCode)) {
                        JSONArray dataArr = json.optJSONArray("data");
                        if (dataArr == null) {
                            dataArr = new JSONArray();
                        }
                        if (listener != null) {
                            listener.onSuccess(dataArr);
                        }
                    } else {
                        if (listener != null) {
                            listener.onFailure(statusCode, message);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (listener != null) {
                        listener.onFailure("-1", e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(String errno, String error) {
                if (listener != null) {
                    listener.onFailure(errno, error);
                }
            }
        });
        return this;
    }

    public int getTaskType() {
        // 第一步获取传进来的taskType，不为-1就返回
        // The first step is to get the taskType passed in and return it if it is not -1
        if (taskType != -1) {
            return taskType;
        }
        // 否则读取最近一次保存的taskType，默认为0
        // Otherwise read the last saved taskType, defaulting to 0
        taskType = SpUtils.getInt(context, "task_type", 0);
        return taskType;
    }

    public String getDetailHost() {
        if (TextUtils.isEmpty(detailHost)) {
            detailHost = SpUtils.getString(context, "task_detail_host", "");
        }
        return detailHost;
    }

    @Override
    public IDyAdApi init(final Context context, String mediaId, String appKey,
                         String channel) {
        // OAID lookup is enabled by default.
        init(context, mediaId, appKey, channel, true);
        return this;
    }

    @Override
    public IDyAdApi init(Context context, String mediaId, String appKey, String channel, boolean oaidEnabled) {
        this.mediaId = mediaId;
        this.appKey = appKey;
        this.context = context;
        this.oaidEnabled = oaidEnabled;
        x.Ext.init(context);
        refreshOaid(context, true);
        SpUtils.putString(context, "media_id", mediaId);
        SpUtils.putString(context, "app_key", appKey);
        // channel is not assigned to the field here; getChannel loads it from storage on first
        // use.
        SpUtils.putString(context, "channel", channel);
        return this;
    }

    /**
     * An empty list is filled with three blank AdItem objects whenever it is seen empty, which
     * setItemInfo relies on.
     */
    public final List<AdItem> getAdItems() {
        if (adItems == null) {
            adItems = new ArrayList<>();
        }
        if (adItems.size() == 0) {
            AdItem ad1 = new AdItem();
            adItems.add(ad1);
            AdItem ad2 = new AdItem();
            adItems.add(ad2);
            AdItem ad3 = new AdItem();
            adItems.add(ad3);
        }
        return adItems;
    }

    @Override
    public void jumpAdDetail(Context context, String userId, String taskId) {
        this.userId = userId;
        this.taskId = taskId;
        if (TextUtils.isEmpty(userId)) {
            ToastUtils2.showShort(context, "缺少用户ID");
            return;
        }
        // The literal strings "null" and "NULL" are rejected as well as empty ones.
        if ("null".equals(userId) || "NULL".equals(userId)) {
            ToastUtils2.showShort(context, "用户ID不能为null或者NULL");
            return;
        }
        if (TextUtils.isEmpty(taskId)) {
            ToastUtils2.showShort(context, "缺少广告ID");
            return;
        }
        refreshOaid(context, false);
        // 保存上次使用的userId和taskId
        // Save last used userId and taskId
        SpUtils.putString(context, "user_id", userId);
        SpUtils.putString(context, "task_id", taskId);
        SpUtils.getInt(context, "en", 1);
        String url;
        // Without a custom host the relative path tasks/<taskId> is used; for example, taskId "42"
        // gives "tasks/42". With a host, the task ID is not put in the URL here, and isHideTitle=1
        // is appended with ? or & depending on whether the host already has a query.
        if (TextUtils.isEmpty(detailHost)) {
            url = String.format("tasks/%s", taskId);
        } else {
            String tempDetailHost = detailHost;
            if (tempDetailHost.contains("?")) {
                tempDetailHost = tempDetailHost + "&isHideTitle=1";
            } else {
                tempDetailHost = tempDetailHost + "?isHideTitle=1";
            }
            url = tempDetailHost;
        }
        url = UrlUtils.buildUrl(url);
        StringBuffer sb = new StringBuffer();
        // Each pair is appended as key=value& without URL encoding, in the map's iteration order.
        // For example, {a=1, b=2} on a URL that already contains ? adds "&a=1&b=2".
        if (extraParams != null && !extraParams.isEmpty()) {
            Iterator<String> iterator = extraParams.keySet().iterator();
            while (iterator.hasNext()) {
                String next = iterator.next();
                sb.append(next).append("=").append(extraParams.get(next)).append("&");
            }
            // Dropped after one use so the parameters don't carry over to the next jump; the
            // caller's own map is left as it is.
            extraParams = null;
        }
        if (sb.length() > 0) {
            String result = sb.toString();
            // Removes the trailing & left by the loop before the string is joined to the URL.
            if (result.endsWith("&")) {
                result = result.substring(0, result.length() - 1);
            }
            if (url.contains("?")) {
                url += "&" + result;
            } else {
                url += "?" + result;
            }
        }


        WebViewActivity.start(context, url, true);
    }

    @Override
    public void jumpAdDetail(Context context, String userId, String taskId, Map<String, String> extraParams) {
        this.extraParams = extraParams;
        jumpAdDetail(context, userId, taskId);
    }

    @Override
    public void jumpAdList(Context context, int taskType) {
        this.taskType = taskType;
        refreshOaid(context, false);
        // 保存上次使用的广告的类型
        // Save the type of ad last used
        SpUtils.putInt(context, "task_type", taskType);
        SpUtils.getInt(context, "en", 1);
        WebViewActivity.start(context, UrlUtils.buildUrl("home"));
    }

    @Override
    public void jumpAdList(Context context, String userId, int taskType) {
        this.userId = userId;
        this.taskType = taskType;
        if (TextUtils.isEmpty(userId)) {
            ToastUtils2.showShort(context, "缺少用户ID");
        }
        if ("null".equals(userId) || "NULL".equals(userId)) {
            ToastUtils2.showShort(context, "用户ID不能为null或者NULL");
        }
        refreshOaid(context, false);
        // 保存上次使用的userId和广告的类型
        // Save the last used userId and the type of ad
        SpUtils.putString(context, "user_id", userId);
        SpUtils.putInt(context, "task_type", taskType);
        SpUtils.getInt(context, "en", 1);
        WebViewActivity.start(context, UrlUtils.buildUrl("home"));
    }

    @Override
    public void jumpMine(Context context, final String userId) {
        this.userId = userId;
        if (TextUtils.isEmpty(userId)) {
            ToastUtils2.showShort(context, "缺少用户ID");
            return;
        }
        if ("null".equals(userId) || "NULL".equals(userId)) {
            ToastUtils2.showShort(context, "用户ID不能为null或者NULL");
            return;
        }
        // 保存上次使用的userId
        // Save last used userId
        SpUtils.putString(context, "user_id", userId);
        refreshOaid(context, false);
        SpUtils.getInt(context, "en", 1);
        WebViewActivity.start(context, UrlUtils.buildUrl("participates"));
    }

    @Override
    public void launchLittleProgram(final Activity activity, final String userId, final String adId) {
        if (TextUtils.isEmpty(adId)) {
            ToastUtils2.showLong(activity, "任务Id为空");
            return;
        }
        setTaskId(activity, adId);
        LoadingUtils.showLoading(activity);
        HttpCallback callback = new HttpCallback() {

            @Override
            public void onFailure(String code, String error) {
                LoadingUtils.hideLoading();
                jumpAdDetail(activity, userId, adId);
            }

            @Override
            public void onSuccess(String result) {
                LoadingUtils.hideLoading();
                if (ResponseUtils.isSuccess(result)) {
                    try {
                        JSONObject data = ResponseUtils.getData(result);
                        JSONObject advertJson = data.optJSONObject("advert");
                        String gameUrl = advertJson.optString("h5_game_url");
                        String productName = advertJson.optString("product_name");
                        String downloadUrl = advertJson.optString("package_url");
                        String productIcon = advertJson.optString("product_icon");
                        Map<String, String> taskParams = RequestUrls.buildCommonParams(activity);
                        taskParams.put("id", adId);
                        // Signed query string for PlayGameActivity, built from the common
                        // parameters plus id.
                        String taskParamsStr = RequestUrls.signParams(taskParams, getInstance().getAppKey());
                        if (TextUtils.isEmpty(gameUrl)) {
                            jumpAdDetail(activity, userId, adId);
                            return;
                        }
                        Uri uri = Uri.parse(gameUrl);
                        // Returns null when the game URL has no game_id query parameter.
                        String gameId = uri.getQueryParameter("game_id");
                        GameInfo info = new GameInfo();
                        info.gameId = gameId;
                        info.playUrl = gameUrl;
                        info.gameIcon = productIcon;
                        info.gameName = productName;
                        info.downloadUrl = downloadUrl;
                        info.taskParams = taskParamsStr;
                        PlayGameActivity.start(activity, info);
                    } catch (Exception e) {
                        e.printStackTrace();
                        jumpAdDetail(activity, userId, adId);
                    }
                } else {
                    jumpAdDetail(activity, userId, adId);
                }
            }
        };
        String url = "https://h5.adtask.example/index.php/tasks";
        // The appended parameters already include this adId as task_id, because setTaskId ran at
        // the start of the method.
        url = RequestUrls.appendSignedParams(activity, url);
        Map<String, String> params = new HashMap<>();
        params.put("id", adId);
        HttpUtils.request(url, params, callback);
    }

    @Override
    public IDyAdApi putOAID(Context context, String oaid) {
        // The context argument is not used; setOAID writes through the stored context.
        return setOAID(oaid);
    }

    @Override
    public IDyAdApi setExtra(String extra) {
        this.extra = extra;
        return this;
    }

    @Override
    public IDyAdApi setIsLikeLittleProgram(boolean isLike) {
        isLikeLittleProgram = isLike;
        return this;
    }

    @Override
    public IDyAdApi setOAID(String oaid) {
        // Empty values are ignored, so a stored OAID is never replaced by an empty one.
        if (!TextUtils.isEmpty(oaid)) {
            SpUtils.putString(context, "oaid", oaid);
        }
        return this;
    }

    @Override
    public void setOnNeedLoginCallback(OnNeedLoginCallback callback) {
        loginCallback = callback;
    }

    @Override
    public void setOnPayInterceptorCallback(OnPayInterceptorCallback callback) {
        payInterceptorCallback = callback;
    }

    @Override
    public IDyAdApi setRightText(String rightText,
                                 View.OnClickListener listener) {
        this.rightText = rightText;
        this.rightClickListener = listener;
        return this;
    }

    @Override
    public IDyAdApi setSplashLandscapeImageResource(int drawableResource) {
        landscapeImageRes = drawableResource;
        return this;
    }

    @Override
    public IDyAdApi setSplashPortraitImageResource(int drawableResource) {
        portraitImageRes = drawableResource;
        return this;
    }

    @Override
    public IDyAdApi setTitle(String title) {
        this.title = title;
        // Saved so getTitle can return it in a later process.
        SpUtils.putString(context, "title", title);
        return this;
    }

    @Override
    public IDyAdApi setTitleBarColor(int titleBarColor) {
        this.titleBarColor = titleBarColor;
        SpUtils.putInt(context, "title_bar_color", titleBarColor);
        return this;
    }

    @Override
    public IDyAdApi setTitleBarColor(int titleBarColor, int leftRightIconColor,
                                     boolean isDarkTitle) {
        this.titleBarColor = titleBarColor;
        // leftRightIconColor is stored as titleColor and under the "title_color" key.
        this.titleColor = leftRightIconColor;
        this.isDarkTitle = isDarkTitle;
        SpUtils.putInt(context, "title_bar_color", titleBarColor);
        SpUtils.putInt(context, "title_color", leftRightIconColor);
        SpUtils.putBoolean(context, "is_dark", isDarkTitle);
        return this;
    }

    @Override
    public IDyAdApi setUserId(String userId) {
        // Saved so getUserId and RequestUrls can find it in a later process.
        this.userId = userId;
        // 保存上次使用的userId
        // Save last used userId
        SpUtils.putString(context, "user_id", userId);
        return this;
    }

    @Override
    public void startWebViewActivity(Context context, String url) {
        // The URL is opened as given, without UrlUtils.buildUrl.
        WebViewActivity.start(context, url);
    }


}
