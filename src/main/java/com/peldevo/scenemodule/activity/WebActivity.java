/*
 * Hosts a web page in an AgentWeb view and lets the page's JavaScript drive native actions through
 * the `WebAppInterface` object exposed as "android". Bridge calls hop onto the UI thread and
 * either act at once (open pages, copy text, finish, show reward dialogs) or store a `videoType`
 * code and start a rewarded video. When that video closes, `videoCloseCallback` uses the stored
 * code to pick a server request, whose reply is pushed back into the page by calling a named
 * JavaScript function. Reward calls also set `hasAnswer` and `rightNum`, which `returnResult`
 * sends back to the caller when the activity finishes. A broadcast receiver registered in
 * `initView` and unregistered in `onDestroy` refreshes any open reward dialog when an
 * install-package update arrives.
 */
package com.peldevo.scenemodule.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.MailTo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldevo.scenemodule.R;
import com.peldevo.scenemodule.adutil.ShowInterAdUtil;
import com.peldevo.scenemodule.adutil.ShowVideoUtil;
import com.peldevo.scenemodule.adutil.VideoAdListener;
import com.peldevo.scenemodule.constant.AdConfigUtil;
import com.peldevo.scenemodule.listener.NormalTypeCallback;
import com.peldevo.scenemodule.listener.OpenFileChooserCallBack;
import com.peldevo.scenemodule.model.AnswerReviveBean;
import com.peldevo.scenemodule.model.FragRewardBean;
import com.peldevo.scenemodule.model.GetAnswerCardBean;
import com.peldevo.scenemodule.model.GetAnswerDoubleCardBean;
import com.peldevo.scenemodule.model.GoWebBean;
import com.peldevo.scenemodule.model.InviteDrawNumBean;
import com.peldevo.scenemodule.model.InviteEnergyBean;
import com.peldevo.scenemodule.model.JsRefreshMethodBean;
import com.peldevo.scenemodule.model.NormalCallBack;
import com.peldevo.scenemodule.model.QaGameRewardBean;
import com.peldevo.scenemodule.model.TurnTableRewardBean;
import com.peldevo.scenemodule.util.GsonUtils;
import com.peldevo.scenemodule.util.HttpParamUtils;
import com.peldevo.scenemodule.util.LogUtil;
import com.peldevo.scenemodule.util.LuckyDrawManager;
import com.peldevo.scenemodule.util.OkNetUtils;
import com.peldevo.scenemodule.util.StatusBarUtils;
import com.peldevo.scenemodule.util.StringUtilMy;
import com.peldevo.scenemodule.util.Utils;
import com.peldevo.scenemodule.weight.FragmentRewardDialog;
import com.peldevo.scenemodule.weight.QuestionRewardDialog;
import com.peldevo.scenemodule.weight.TurnTableRewardDialog;
import com.peldevo.taskcenter.constant.ConstantTask;
import com.peldevo.taskcenter.model.SuperTypeInfo;
import com.peldevo.taskcenter.util.ActionReportUtil;
import com.peldevo.taskcenter.util.Config;
import com.peldevo.taskcenter.util.LoginUtil;
import com.peldevo.taskcenter.util.PermissUtil;
import com.peldevo.taskcenter.util.SynAwardUtil;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

public class WebActivity extends BaseActivity {
    /**
     * Request code for the image picker started by `gotoPhoto`; `onActivityResult` here only
     * forwards to super, so the picked result is not read in this class.
     */
    private static final int REQUEST_CODE_PICK_IMAGE = 0x1111;

    private AgentWeb agentWeb;
    private TextView mTitleTv;
    private ImageView mBackIv;
    private TextView mFinishTv;
    private String url;
    /**
     * Code stored by a bridge call before a rewarded video starts; `videoCloseCallback` reads it
     * to decide which request or script runs after the video closes (1 to 9 have actions, any
     * other value does nothing).
     */
    private int videoType;
    /**
     * Holds either an answer log id (from `answerRevive`) or a level (from `receiveQaLevel`),
     * depending on which path set `videoType` last.
     */
    private int reviveId;
    private int gameID;
    /**
     * Filled in `initView` from the launch URL and sent with the video-shown report in
     * `showTTVideo`.
     */
    private int sceneType = 0;

    /**
     * Server URL and script supplied by `commonVideoAd` for `videoType` 9; both are cleared to
     * empty once the script has been run.
     */
    private String vCallBackUrl;
    private String jsCallBack;
    /**
     * Set after the first load reaches 100%, so later page loads do not touch the loading overlay.
     */
    private boolean isNotFirst;
    private AnimationDrawable animationDrawable;
    private Uri photoUri;
    private View errorView;
    /**
     * URL this activity was opened with; bridge action 1 compares the current page's host against
     * it.
     */
    private String firstUrl;
    /**
     * Times value passed from the page to `extraReward` and posted as "times" by `ttExtraReward`.
     */
    private int adTimes;

    private View loadingView;
    /**
     * Echoed back as "type" in the result bundle; stays 1 unless the launch intent has a "type"
     * extra.
     */
    private int TaskType = 1;
    private int position = 0;
    /**
     * Becomes true after any reward callback (and, in `overQaGame`, only for a correct answer);
     * `returnResult` sets a result only when it is true. `rightNum` counts those callbacks.
     */
    private boolean hasAnswer = false;
    private int rightNum = 0;
    /**
     * Kept while shown so `onResume` and the install broadcast can call `updateSuperState`; each
     * is reset to null in its dismiss listener.
     */
    QuestionRewardDialog rewardDialog;
    TurnTableRewardDialog turnTableRewardDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_scene;
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    /**
     * Reads the launch extras, builds the header and the AgentWeb view, then applies settings,
     * shows the loading overlay, registers the install receiver and sends an activity report; the
     * steps after `go(url)` run while the first page is already loading.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        setStatusBarFullTransparent();
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        sceneType = AdConfigUtil.initSceneType(url);
        LogUtil.e("url=" + url);
        // The header bar and the status-bar spacer are shown only when the caller passes
        // showHeader=true; otherwise the page fills the screen under the transparent status bar.
        boolean showHeader = intent.getBooleanExtra("showHeader", false);
        if (null != intent) {
            try {
                if (intent.hasExtra("type")) {
                    TaskType = intent.getIntExtra("type", 1);
                }
                if (intent.hasExtra("position")) {
                    position = intent.getIntExtra("position", 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        FrameLayout webLay = getViewById(R.id.webLayout_scene);
        LinearLayout mRootView_head = getViewById(R.id.header_ll_scene);
        mTitleTv = getViewById(R.id.title_tv);
        mBackIv = getViewById(R.id.back_iv);
        mFinishTv = getViewById(R.id.finish_tv);
        if (showHeader) {
            mRootView_head.setVisibility(View.VISIBLE);
            initStatusBar();
        } else {
            mRootView_head.setVisibility(View.GONE);
        }

        // Captured before any navigation; the `url` field is later overwritten by
        // `onPageFinished`, but this copy keeps the original host.
        firstUrl = url;
        //创建WebView
        agentWeb = AgentWeb.with(this).setAgentWebParent(webLay, new FrameLayout.LayoutParams(-1, -1)).closeIndicator()
                .setWebChromeClient(new MyWebChromeClient())
                .setWebViewClient(new MyWebViewClient())
                .addJavascriptInterface("android", new WebAppInterface()).createAgentWeb().ready().go(url);

        // Disables the overscroll glow and both scrollbars, so the page looks like native content.
        agentWeb.getWebCreator().getWebView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        agentWeb.getWebCreator().getWebView().setHorizontalScrollBarEnabled(false);//水平不显示
        agentWeb.getWebCreator().getWebView().setVerticalScrollBarEnabled(false); //垂直不显示

        initWebSetting();
        setLoadingView(true);
        regiterBroad();
        ActionReportUtil.activeReport(this);
    }

    /**
     * Every exit path that should report back goes through here, so the result is set before
     * `finish()`; a bare `finish()` would drop the answer count.
     */
    public void finishAct() {
        returnResult();
        finish();
    }

    /**
     * Sets result code 1013 with type, position and rightNum only after at least one reward. For
     * example, two wheel spins give `rightNum`=2 and hasAnswer=true, so the caller receives type,
     * position and 2. With no reward, no result is set.
     */
    public void returnResult() {
        try {
            LogUtil.e(" Web  TaskType=" + TaskType + "  position=" + position + "  hasAnswer=" + hasAnswer);
            if (hasAnswer) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putInt("type", TaskType);
                bundle.putInt("position", position);
                bundle.putInt("rightNum", rightNum);
                intent.putExtras(bundle);
                setResult(1013, intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void setListener() {
        mBackIv.setOnClickListener(this);
        mFinishTv.setOnClickListener(this);
    }

    /**
     * 获取statusbar的height
     */
    private void initStatusBar() {
        // Sizes the spacer view to the status-bar height so the visible header starts below the
        // status bar; a height of 0 or less leaves the layout value unchanged.
        try {
            StatusBarUtils.statusBarLightMode(mContext);
            int height = getStatusHeight(mContext);
            View statusBar = getViewById(R.id.statusbar_view);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) statusBar.getLayoutParams();
            if (height > 0) {
                layoutParams.height = height;
                statusBar.setLayoutParams(layoutParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Configures the WebView for script-driven pages: JavaScript, window opening, file access, DOM
     * storage, app cache, database and geolocation are turned on.
     */
    private void initWebSetting() {
        WebSettings webSettings = agentWeb.getAgentWebSettings().getWebSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // Cache mode is set twice; the later `LOAD_DEFAULT` call wins, so cached resources are
        // used when valid.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);//设置适应Html5的一些方法
        webSettings.setAppCacheEnabled(true);
        webSettings.setCacheMode(webSettings.LOAD_DEFAULT); // 设置 缓存模式
        // 开启 database storage API 功能
        webSettings.setDatabaseEnabled(true);
        // With `setSupportZoom(false)`, the built-in zoom controls that are enabled next are not
        // usable; wide viewport plus overview mode fit the page to the screen width.
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
    }

    /**
     * The back arrow steps back through web history first and closes only when there is no history
     * left; the finish text always closes.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int scenceId = v.getId();
        if (scenceId == R.id.back_iv) {
            if (!agentWeb.back()) {
                finishAct();
            }
        } else if (scenceId == R.id.finish_tv) {
            finishAct();
        }
    }

    /**
     * 前往相册选择图片
     */
    private void gotoPhoto() {
        // Wraps an ACTION_PICK for external images in a chooser with the given title, so the user
        // can pick among gallery apps.
        Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        Intent intent = Intent.createChooser(i, "请选择图片");
        this.startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
    }


    /**
     * Sends non-web links to other apps and records the last finished URL; ordinary http and https
     * links stay in the WebView.
     */
    public class MyWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Keeps the `url` field in step with navigation, so `onEventRefresh` and `errorClick`
            // act on the page currently shown rather than the launch URL.
            WebActivity.this.url = url;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Checked before the scheme tests, so even an http link ending in .mp4 opens in an
            // external video player instead of the WebView.
            if (url.endsWith(".mp4")) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse(url), "video/*");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                view.getContext().startActivity(intent);
                return true;
            }
            // Phone, SMS and MMS links go to the system as ACTION_VIEW; NEW_TASK is needed because
            // the start uses the view's context.
            if (url.startsWith("tel:") //拨打电话
                    || url.startsWith("sms:")//发送短信
                    || url.startsWith("smsto:") || url.startsWith("mms:")
                    || url.startsWith("mmsto:")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                view.getContext().startActivity(intent);
                return true;
            }
            // mailto links become an ACTION_SEND email with to, subject and body taken from the
            // parsed address; CC is added only when present.
            if (url.startsWith("mailto:")) {//邮件
                MailTo mailTo = MailTo.parse(url);
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/html");
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{mailTo.getTo()});
                intent.putExtra(Intent.EXTRA_SUBJECT, mailTo.getSubject());
                if (mailTo.getCc() != null) {
                    intent.putExtra(Intent.EXTRA_CC, new String[]{mailTo.getCc()});
                }
                intent.putExtra(Intent.EXTRA_TEXT, mailTo.getBody());
                WebActivity.this.startActivity(intent);
                return true;
            } else if (url.startsWith("http")) {
                return super.shouldOverrideUrlLoading(view, url);
            } else {
                // Other schemes, such as intent: URIs, are parsed into an Intent, marked BROWSABLE
                // and stripped of component and selector, so the system resolves the target only
                // from action, data and category.
                try {
                    Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    view.getContext().startActivity(intent);
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    // A URI that cannot be parsed, or has no app to handle it, falls back to
                    // default WebView handling instead of failing the click.
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }
        }

        @Override
        public void onLoadResource(WebView view, String url) {

        }

    }

    /**
     * Handles progress, titles, file choosers and alerts for the page.
     */
    public class MyWebChromeClient extends WebChromeClient {
        private OpenFileChooserCallBack mOpenFileChooserCallBack;

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);

            //传值进度
            if (!isNotFirst && newProgress == 100) {
                setLoadingView(false);
                isNotFirst = true;
            }
        }

        //网页标题
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Titles that look like a URL (starting with http or the listed prefix) are replaced
            // with an empty title, so the header never shows a raw address.
            if (!title.startsWith("http") && !title.startsWith("qbb.service.example/")) {
                mTitleTv.setText(title);
            } else {
                mTitleTv.setText("");
            }
        }

        @Override
        public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
            super.onReceivedTouchIconUrl(view, url, precomposed);
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType,
                                    String capture) {
            openFileChooser(uploadFile, acceptType);
        }

        /**
         * When no chooser callback is set, returning false tells the WebView the chooser was not
         * handled, so the page's file input is cancelled.
         */
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         WebChromeClient.FileChooserParams fileChooserParams) {
            if (mOpenFileChooserCallBack == null) {
                return false;
            }
            mOpenFileChooserCallBack.openFileChooser5CallBack(webView, filePathCallback,
                    fileChooserParams);
            return true;
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> uploadFile) {
            openFileChooser(uploadFile, "");
        }

        @Override
        public void openFileChooser(ValueCallback uploadFile, String acceptType) {
            if (mOpenFileChooserCallBack == null) {
                // For the older chooser overloads, a null value is delivered so the pending upload
                // callback is released instead of left waiting.
                uploadFile.onReceiveValue(null);
                return;
            }
            mOpenFileChooserCallBack.openFileChooserCallBack(uploadFile, acceptType);
        }

        /**
         * Alerts are confirmed at once and no dialog is shown; returning true stops the WebView
         * from showing its own.
         */
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            result.confirm();
            return true;
        }
    }

    /**
     * Methods called from page JavaScript as `android.<name>(...)`. They arrive on a WebView
     * background thread, so each method that touches views or starts a video posts its work with
     * `runOnUiThread`.
     */
    public class WebAppInterface {
        @JavascriptInterface
        public void doAction(final int action, final String actionValue) {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtil.e("WebAct action=" + action + "  actionValue=" + actionValue);
                    // Action codes are chosen by the page; codes not listed here are ignored.
                    switch (action) {
                        //跳转指定类名的Activity
                        case 1:
                            try {
                                String pageUrl = agentWeb.getWebCreator().getWebView().getUrl();
                                // Opens a native activity by class name only while the current
                                // page has the same host as `firstUrl`. For example, a page on
                                // a.example opened from a.example may open a class, but after
                                // navigating to b.example the call does nothing; a null current or
                                // first URL also does nothing.
                                if (pageUrl == null || firstUrl == null || !TextUtils.equals(Uri.parse(pageUrl).getHost(), Uri.parse(firstUrl).getHost())) {
                                    break;
                                }
                                Class cls = Class.forName(actionValue);
                                startActivity(cls);
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                            }
                            break;
                        case 14:
                            Utils.gotoNoHeaderWebActivity(mContext, actionValue + "?b=" + HttpParamUtils.initCommonParam(mContext), true);
                            break;
                        case 2:
                            Utils.copyText(mContext, actionValue);
                            break;
                        case 3:
                            onBackPressed();
                            break;
                        case 20:
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("town", true);
                            startActivity(IdiomGameActivity.class, bundle);
                            break;
                        case 24://去web浏览界面
                            // Expects JSON with url, islogin and paramstr; when islogin is 1, the
                            // common "?b=" parameters and paramstr are appended, otherwise the URL
                            // is opened as given. JSON that does not parse opens nothing.
                            GoWebBean goWebBean = GsonUtils.fromJson(actionValue, GoWebBean.class);
                            if (null != goWebBean) {
                                if (goWebBean.getIslogin() == 1) {
                                    Utils.gotoNoHeaderWebActivity(mContext, goWebBean.getUrl() + "?b=" + HttpParamUtils.initCommonParam(mContext) + goWebBean.getParamstr(), false);
                                } else {
                                    Utils.gotoNoHeaderWebActivity(mContext, goWebBean.getUrl(), false);
                                }
                            }
                            break;
                        case 33://跨页面数据刷新
                            // Passes the JSON on with type 8, the only type `onEventRefresh` acts
                            // on.
                            onEventRefresh(8, actionValue);
                            break;
                        // Codes 16, 17, 19 and 25 all close the page with the result bundle.
                        case 17:
                        case 25:
                        case 19:
                            finishAct();
                            break;
                        case 16:
                            finishAct();
                            break;
                        case 18:
                            Bundle bun = new Bundle();
                            // Opens another instance of this activity without a header, with the
                            // common parameters added to the given URL.
                            bun.putString("url", actionValue + "?b=" + HttpParamUtils.initCommonParam(mContext));
                            bun.putBoolean("town", true);
                            bun.putBoolean("showHeader", false);
                            startActivity(WebActivity.class, bun);
                            break;
                    }
                }
            });

        }


        /**
         * Wheel-spin result: ends the coin draw, counts a reward, then `superCheck(2, json)` shows
         * the wheel reward dialog built from the same JSON.
         */
        @JavascriptInterface
        public void ttReward(final String json) {
            LogUtil.e("转盘=");
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        LuckyDrawManager.getSingleton().luckyDrawOver("type_coin");
                        hasAnswer = true;
                        rightNum = rightNum + 1;
                        LogUtil.e("走到这里了111111111" + json);
                        superCheck(2, json);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        }

        /**
         * Shows a wheel reward dialog in mode 2 straight from the JSON, without the server check
         * in `superCheck`; nothing is shown if the JSON does not parse.
         */
        @JavascriptInterface
        public void cardReward(final String json) {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hasAnswer = true;
                    rightNum = rightNum + 1;
                    LogUtil.e("走到这里了222222222" + json);
                    TurnTableRewardBean rewardBean = GsonUtils.fromJson(json, TurnTableRewardBean.class);
                    if (null != rewardBean) {
                        TurnTableRewardDialog lotteryDialog = new TurnTableRewardDialog(mContext, rewardBean, 2);
                        TurnTableRewardDialog decBeanDialog = lotteryDialog.createDialog();
                        decBeanDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {

                            }
                        });
                        decBeanDialog.show();
                    }
                }
            });
        }

        /**
         * Gift result: ends the red-packet draw, counts a reward, preloads an interstitial ad and
         * calls the page's `openbtn()`.
         */
        @JavascriptInterface
        public void giftReward() {
            LogUtil.e("转到礼包了---------------");
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LuckyDrawManager.getSingleton().luckyDrawOver("type_red");
                    hasAnswer = true;
                    rightNum = rightNum + 1;
                    loadInterialAd();
                    agentWeb.getJsAccessEntrace().callJs("javascript:openbtn()");

                }
            });
        }

        /**
         * Stores the times value and plays a video with `videoType` 1; the extra reward is
         * requested only if the video reports a reward before closing.
         */
        @JavascriptInterface
        public void extraReward(final int times) {
            Log.e("aaa", "转盘额外奖励extraReward");
            adTimes = times;
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    videoType = 1;
                    showCsjVideoAd();

                }
            });

        }

        /**
         * Syncs the fragment award only when the log id string is available.
         */
        @JavascriptInterface
        public void debrisExtraReward(final String award_logid, final float coinNum) {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if (StringUtilMy.stringAvalable(award_logid)) {
                        SynAwardUtil.synAward(WebActivity.this, award_logid, coinNum);
                    }
                }
            });

        }

        /**
         * Same path as the one-argument form; the second argument is not used.
         */
        @JavascriptInterface
        public void extraReward(final int times, int extra) {
            adTimes = times;
            videoType = 1;
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showCsjVideoAd();

                }
            });

        }

        /**
         * Generic video: after the video closes, the callback URL is posted if given and the
         * script runs on a success reply; with no URL, the script runs directly (see
         * `videoCloseCallback`).
         */
        @JavascriptInterface
        public void commonVideoAd(int ad, String callBackUrl, final String callBackJs) {
            vCallBackUrl = callBackUrl;
            jsCallBack = callBackJs;
            videoType = 9;
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showCsjVideoAd();

                }
            });
        }

        /**
         * Video with `videoType` 6; after it closes, `answerRevive` posts this log id.
         */
        @JavascriptInterface
        public void answerRevive(final int logid, final int extra) {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    reviveId = logid;
                    videoType = 6;
                    showCsjVideoAd();
                }
            });

        }

        /**
         * Video with `videoType` 8; after it closes, `receiveQaLevelReward` posts this level.
         */
        @JavascriptInterface
        public void receiveQaLevel(final int level, final int extra) { //领取答题等级奖励
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtil.e("receiveQaLevel=" + level);
                    reviveId = level;
                    videoType = 8;
                    showCsjVideoAd();
                }
            });

        }

        /**
         * Counts a reward only when is_correct is 1, then shows the question reward dialog. The
         * two steps are in separate try blocks, so a parse failure in the first does not stop the
         * dialog.
         */
        @JavascriptInterface
        public void overQaGame(final String json) {
            LogUtil.e("overQaGame=" + json);
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        QaGameRewardBean qaGameRewardBean = GsonUtils.fromJson(json, QaGameRewardBean.class);
                        if (null != qaGameRewardBean) {
                            if (qaGameRewardBean.getIs_correct() == 1) {
                                hasAnswer = true;
                                rightNum = rightNum + 1;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        superCheck(1, json);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @JavascriptInterface
        public void putGameId(int gameId) {
            gameID = gameId;
        }

        /**
         * Both this method and `refreshCardNum` let the page set `videoType` directly (for example
         * 4 to call `refreshcard()` or 5 for the double card) before the video plays; the second
         * argument is not used.
         */
        @JavascriptInterface
        public void openVidepAd(final int type, final int fegment) {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    videoType = type;
                    showCsjVideoAd();

                }
            });
        }

        @JavascriptInterface
        public void refreshCardNum(final int type) {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    videoType = type;
                    showCsjVideoAd();
                }
            });
        }

        /**
         * Counts a reward and shows the fragment dialog, whose callbacks push values back into the
         * page.
         */
        @JavascriptInterface
        public void fragReward(final String json) {
            LogUtil.e("抽手机=" + json);
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        hasAnswer = true;
                        rightNum = rightNum + 1;
                        FragRewardBean rewardBean = GsonUtils.fromJson(json, FragRewardBean.class);
                        FragmentRewardDialog lotteryDialog = new FragmentRewardDialog(mContext, rewardBean);
                        lotteryDialog.setOnRefreshListener(new FragmentRewardDialog.OnRefreshListener() {
                            @Override
                            public void onRefresh(String num) {
                                if (!TextUtils.isEmpty(num)) {
                                    // The new count reaches the page only when it is non-empty,
                                    // for example `getDeshu('3')`.
                                    agentWeb.getJsAccessEntrace().callJs(String.format("javascript:getDeshu('%s')", num));
                                }
                            }

                            @Override
                            public void onDraw(int type, int sumChace) {
                                // Sends draw type and remaining chances to `lastChace`; for
                                // example, type 1 with 2 chances produces `lastChace('1','2')`.
                                agentWeb.getJsAccessEntrace().callJs(String.format("javascript:lastChace('%s','%s')", type, sumChace));
                            }
                        });
                        lotteryDialog.createDialog().show();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("aaa", "异常=" + e.getMessage());
                    }
                }
            });

        }

        /**
         * The glass type is used as the `videoType`, so 2 leads to `inviteEnergy` and 3 to
         * `inviteDrawNum` after the video closes.
         */
        @JavascriptInterface
        public void energyInvite(final int glassType) {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    videoType = glassType;
                    showCsjVideoAd();
                }
            });
        }

        /**
         * Plays a video and then runs the given script; empty or unavailable content does nothing.
         */
        @JavascriptInterface
        public void launchVideoAd(final String jsContent) {
            Log.e("aaa", "jsContent===" + jsContent);
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (StringUtilMy.stringAvalable(jsContent)) {
                        showVideoBeforeJs(WebActivity.this, jsContent);
                    }
                }
            });
        }
    }

    /**
     * Uses its own listener, separate from `showTTVideo`, so it neither changes `videoType` nor
     * triggers `videoCloseCallback`.
     */
    private void showVideoBeforeJs(Activity activityContext, final String jsContent) {
        ShowVideoUtil showVideoUtil = new ShowVideoUtil(activityContext);
        showVideoUtil.setVideoAdListener(new VideoAdListener() {
            @Override
            public void loadSuccess() {

            }

            @Override
            public void loadFail() {
                // When the video fails to load, the script still runs, so the page flow continues
                // without the ad.
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            agentWeb.getJsAccessEntrace().callJs("javascript:" + jsContent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdClick() {

            }

            @Override
            public void videoComplete() {

            }

            @Override
            public void videoClose() {
                // After the video closes, the given code is run as a "javascript:" URL, whether or
                // not a reward was granted.
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            agentWeb.getJsAccessEntrace().callJs("javascript:" + jsContent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            }

            @Override
            public void videoReward() {

            }
        });
        showVideoUtil.showVideoAd();
    }

    /**
     * Every bridge video path goes through here to `showTTVideo`, which installs the listener that
     * triggers `videoCloseCallback`.
     */
    private void showCsjVideoAd() {
        showVideoAd(this);
    }


    /**
     * Lets one page ask another to refresh: the JSON carries a URL suffix and a script, and the
     * script runs only here if this page's current URL contains that suffix.
     */
    public void onEventRefresh(final int type, final String actionValue) {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (type == 8 && StringUtilMy.stringAvalable(actionValue)) {
                            JsRefreshMethodBean refreshMethodBean = GsonUtils.fromJson(actionValue, JsRefreshMethodBean.class);
                            // For example, with suffix "answer" and current URL ".../answer.html",
                            // the script runs; on ".../wheel.html" nothing happens.
                            if (null != refreshMethodBean && url.contains(refreshMethodBean.getSuffix())) {
                                agentWeb.getJsAccessEntrace().callJs(refreshMethodBean.getJs());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The system back key follows web history first and closes with the result only when there is
     * nothing to go back to.
     */
    @Override
    public void onBackPressed() {
        if (!agentWeb.back()) {
            finishAct();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Posts to the URL given by `commonVideoAd`; on status 1 the stored script runs and both
     * fields are cleared, so a later close does not repeat it.
     */
    private void commonCallback() {
        OkNetUtils.getBasePostRequest(mContext, vCallBackUrl).execute(new NormalTypeCallback<NormalCallBack>(NormalCallBack.class) {
            @Override
            public void onSuccess(Response<NormalCallBack> response) {
                NormalCallBack normalCallBack = response.body();
                if (null != normalCallBack && normalCallBack.getStatus() == 1) {
                    // If no script was given, the fields are left as they were even after a
                    // successful reply.
                    if (!TextUtils.isEmpty(jsCallBack)) {
                        agentWeb.getJsAccessEntrace().callJs(jsCallBack);
                        vCallBackUrl = "";
                        jsCallBack = "";
                    }
                }
            }
        });
    }

    /**
     * Requests the wheel's extra reward with the stored times value; on status 1 the page's
     * `reover()` is called and the award returned by the server is synced.
     */
    private void ttExtraReward() {
        LogUtil.e("转盘额外奖励的方法---");
        PostRequest request = (PostRequest) OkNetUtils.getBasePostRequest(mContext, "https://task.service.example/index.php/Zhuanpan/additReward")
                .params("times", adTimes);
        request.execute(new NormalTypeCallback<NormalCallBack>(NormalCallBack.class) {
            @Override
            public void onSuccess(Response<NormalCallBack> response) {
                NormalCallBack normalCallBack = response.body();
                if (null != normalCallBack && normalCallBack.getStatus() == 1) {
                    agentWeb.getJsAccessEntrace().callJs("javascript:reover()");
                    NormalCallBack.Data normaldata = normalCallBack.getData();
                    if (null != normaldata) {
                        SynAwardUtil.synAward(mContext, normaldata.getAward_log_id(), normaldata.getAwardNum());
                    }
                }
            }
        });
    }

    /**
     * Fetches the bottle count after an invite video and passes it to `changeBot`.
     */
    private void inviteEnergy() {
        OkNetUtils.getBasePostRequest(mContext, "https://task.service.example/index.php/jsp/getbottle").execute(new NormalTypeCallback<InviteEnergyBean>(InviteEnergyBean.class) {
            @Override
            public void onSuccess(Response<InviteEnergyBean> response) {
                InviteEnergyBean energyBean = response.body();
                if (null != energyBean && energyBean.getStatus() == 1) {
                    agentWeb.getJsAccessEntrace().callJs(String.format("javascript:changeBot(%s)", energyBean.getBottlenum()));
                }
            }
        });
    }

    /**
     * Fetches the draw count and passes it to `changeLuck`.
     */
    private void inviteDrawNum() {
        OkNetUtils.getBasePostRequest(mContext, "https://task.service.example/index.php/jsp/getnumber").execute(new NormalTypeCallback<InviteDrawNumBean>(InviteDrawNumBean.class) {
            @Override
            public void onSuccess(Response<InviteDrawNumBean> response) {
                InviteDrawNumBean drawNumBean = response.body();
                if (null != drawNumBean && drawNumBean.getStatus() == 1) {
                    agentWeb.getJsAccessEntrace().callJs(String.format("javascript:changeLuck(%s)", drawNumBean.getNumber()));
                }
            }
        });
    }

    /**
     * On status 1 the whole reply is serialized back to JSON and given to the page as a quoted
     * string.
     */
    private void getAnswerDoubleCard() {
        OkNetUtils.getBasePostRequest(mContext, "https://task.service.example/index.php/Wenda/getBeiCard").execute(new NormalTypeCallback<GetAnswerDoubleCardBean>(GetAnswerDoubleCardBean.class) {
            @Override
            public void onSuccess(Response<GetAnswerDoubleCardBean> response) {
                GetAnswerDoubleCardBean cardBean = response.body();
                if (null != cardBean && cardBean.getStatus() == 1) {
                    agentWeb.getJsAccessEntrace().callJs(String.format("javascript:jhGetbeinum('%s')", GsonUtils.toJson(cardBean)));
                }
            }
        });
    }

    private void getAnswerWenCard() {
        OkNetUtils.getBasePostRequest(mContext, "https://task.service.example/index.php/Wenda/getWendaCard").execute(new NormalTypeCallback<GetAnswerCardBean>(GetAnswerCardBean.class) {
            @Override
            public void onSuccess(Response<GetAnswerCardBean> response) {
                GetAnswerCardBean cardBean = response.body();
                if (null != cardBean && cardBean.getStatus() == 1) {
                    agentWeb.getJsAccessEntrace().callJs(String.format("javascript:jhGetanswer('%s')", GsonUtils.toJson(cardBean)));
                }
            }
        });
    }

    /**
     * Posts the stored log id from `answerRevive`; the reply goes to `jhrevive` as a JSON string.
     */
    private void answerRevive() {
        PostRequest request = (PostRequest) OkNetUtils.getBasePostRequest(mContext, "https://task.service.example/index.php/Wenda/fuhuo").params("logid", reviveId);
        request.execute(new NormalTypeCallback<AnswerReviveBean>(AnswerReviveBean.class) {
            @Override
            public void onSuccess(Response<AnswerReviveBean> response) {
                AnswerReviveBean cardBean = response.body();
                if (null != cardBean && cardBean.getStatus() == 1) {
                    agentWeb.getJsAccessEntrace().callJs(String.format("javascript:jhrevive('%s')", GsonUtils.toJson(cardBean)));
                }
            }
        });
    }

    /**
     * Posts the log id and ignores the reply.
     */
    private void answerFinish(int logid) {
        PostRequest request = (PostRequest) OkNetUtils.getBasePostRequest(mContext, "https://task.service.example/index.php/Wenda/getReward").params("logid", logid);
        request.execute(new NormalTypeCallback<NormalCallBack>(NormalCallBack.class) {
            @Override
            public void onSuccess(Response<NormalCallBack> response) {
                //不用处理
            }
        });
    }

    private void receiveQaLevelReward() {
        // The stored level is sent as both "level" and "task_id".
        PostRequest request = (PostRequest) OkNetUtils.getBasePostRequest(mContext, "https://task.service.example/index.php/wenda/bonus").params("level", reviveId).params("task_id", reviveId);
        request.execute(new NormalTypeCallback<NormalCallBack>(NormalCallBack.class) {
            @Override
            public void onSuccess(Response<NormalCallBack> response) {
                try {
                    NormalCallBack normalCallBack = response.body();
                    if (null != normalCallBack) {
                        LogUtil.e("receiveQaLevelReward  json=" + GsonUtils.toJson(normalCallBack));
                        if (normalCallBack.getStatus() == 1) {
                            // On status 1 the page's `getreward()` runs, the server message is
                            // shown, and the award is synced when data is present.
                            agentWeb.getJsAccessEntrace().callJs("javascript:getreward()");
                            ToastShort("" + normalCallBack.getMsg());
                            NormalCallBack.Data normaldata = normalCallBack.getData();
                            if (null != normaldata) {
                                SynAwardUtil.synAward(mContext, normaldata.getAward_log_id(), normaldata.getAwardNum());
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e("receiveQaLevelReward  异常了");
                }

            }

            @Override
            public void onError(Response<NormalCallBack> response) {
                super.onError(response);
                LogUtil.e("receiveQaLevelReward  失败");
            }
        });

    }

    /**
     * 预加载插屏广告
     */
    public void loadInterialAd() {
        // Builds an interstitial helper and only loads the ad; any failure is logged and ignored.
        try {
            ShowInterAdUtil showInterAdUtil = new ShowInterAdUtil(WebActivity.this, 0, 0);
            showInterAdUtil.loadInterAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The stub is inflated only once, because a ViewStub cannot be inflated twice; later calls
     * reuse `errorView`. The click listener is set again on each call.
     */
    public void setErrorView(boolean show) {
        if (errorView == null) {
            ViewStub stub = getViewById(R.id.error_viewstub);
            errorView = stub.inflate();
        }
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errorClick();
            }
        });
        errorView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Tapping the error view hides it and shows loading. With no URL, loading is hidden after 1000
     * ms; otherwise the current page is reloaded.
     */
    private void errorClick() {
        setErrorView(false);
        setLoadingView(true);
        if (TextUtils.isEmpty(url)) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setLoadingView(false);
                }
            }, 1000);
        } else {
            agentWeb.getUrlLoader().reload();
        }
    }

    /**
     * Inflates the loading stub once and keeps its animation, which is then started or stopped
     * together with the view's visibility.
     */
    public void setLoadingView(boolean show) {
        if (loadingView == null) {
            ViewStub stub = getViewById(R.id.loading_viewstub);
            loadingView = stub.inflate();
            ImageView imageView = loadingView.findViewById(R.id.loadgif_iv);
            imageView.setImageResource(R.drawable.anim_h5_load);
            animationDrawable = (AnimationDrawable) imageView.getDrawable();
        }
        if (show) {
            animationDrawable.start();
            loadingView.setVisibility(View.VISIBLE);
        } else {
            animationDrawable.stop();
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Forwards pause and resume to AgentWeb's WebView lifecycle, so the page is paused while the
     * activity is in the background.
     */
    @Override
    protected void onPause() {
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();

    }


    @Override
    protected void onResume() {
        agentWeb.getWebLifeCycle().onResume();
        super.onResume();
        // Lets any open reward dialog update its state when the user returns to this screen.
        if (null != rewardDialog) {
            rewardDialog.updateSuperState();
        }
        if (null != turnTableRewardDialog) {
            turnTableRewardDialog.updateSuperState();
        }
    }


    /**
     * Unregisters the receiver added in `initView`, then destroys the WebView.
     */
    @Override
    protected void onDestroy() {
        try {
            unregisterReceiver(receiverMsg);
            agentWeb.getWebLifeCycle().onDestroy();
            super.onDestroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs after every video started through `showTTVideo` closes, and picks the follow-up action
     * from the `videoType` set by the bridge call that started it.
     */
    public void videoCloseCallback() {
        try {
            if (videoType == 1) {
                // The wheel extra reward is requested only if the ad granted its reward during
                // this showing; a video closed early sends nothing.
                if (rewardState) {
                    ttExtraReward();
                }

            } else if (videoType == 2) {
                inviteEnergy();
            } else if (videoType == 3) {
                inviteDrawNum();
            } else if (videoType == 4) {
                agentWeb.getJsAccessEntrace().callJs("javascript:refreshcard()");
            } else if (videoType == 5) {
                getAnswerDoubleCard();
            } else if (videoType == 6) {
                answerRevive();
            } else if (videoType == 7) {
                getAnswerWenCard();
            } else if (videoType == 8) {
                receiveQaLevelReward();
            } else if (videoType == 9) {
                // A callback URL takes precedence; the script alone runs and both fields are
                // cleared only when there is no URL.
                if (!TextUtils.isEmpty(vCallBackUrl)) {
                    commonCallback();
                } else if (!TextUtils.isEmpty(jsCallBack)) {
                    agentWeb.getJsAccessEntrace().callJs(jsCallBack);
                    vCallBackUrl = "";
                    jsCallBack = "";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The context must be an Activity; the cast failure for any other type is logged and no video
     * is shown.
     */
    public void showVideoAd(Context context) {
        try {
            showTTVideo((Activity) context);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cleared at the start of each showing and set only by `videoReward`, so it reflects the
     * current video alone.
     */
    private boolean rewardState = false;

    private void showTTVideo(final Activity context) {
        rewardState = false;
        ShowVideoUtil showVideoUtil = new ShowVideoUtil(context);
        showVideoUtil.setVideoAdListener(new VideoAdListener() {
            @Override
            public void loadSuccess() {

            }

            @Override
            public void loadFail() {

            }

            @Override
            public void onAdShow() {
                // Reports the ad view with the scene type taken from the launch URL.
                LoginUtil.videoReport(context, sceneType);
            }

            @Override
            public void onAdClick() {

            }

            @Override
            public void videoComplete() {

            }

            @Override
            public void videoClose() {
                LogUtil.e("ttvideoClose");
                videoCloseCallback();
            }

            @Override
            public void videoReward() {
                rewardState = true;
            }
        });
        showVideoUtil.showVideoAd();
    }

    /**
     * Asks the server for an extra-offer configuration when `AdConfigUtil.superAvalable` allows
     * it, then always shows a reward dialog. With a server error, or when offers are turned off,
     * the dialog is shown with no offer data. The sceneType parameter here is 1 or 2 and hides the
     * field of the same name.
     */
    public void superCheck(final int sceneType, final String json) {
        if (AdConfigUtil.superAvalable) {
            PostRequest request = (PostRequest) OkNetUtils.getBasePostRequest(this, "https://task.service.example/index.php/seniority/sen").params("ad_type", AdConfigUtil.adTypeParam);
            request.execute(new NormalTypeCallback<SuperTypeInfo>(SuperTypeInfo.class) {
                @Override
                public void onSuccess(Response<SuperTypeInfo> response) {
                    LogUtil.e("onSuccess====");
                    SuperTypeInfo superTypeInfo = response.body();
                    Log.e("dev11", "superCheckInfo===" + GsonUtils.toJson(superTypeInfo));
                    showSuperDialog(superTypeInfo, sceneType, json);
                }

                @Override
                public void onError(Response<SuperTypeInfo> response) {
                    super.onError(response);
                    LogUtil.e("onError222====");
                    showSuperDialog(null, sceneType, json);
                }
            });
        } else {
            showSuperDialog(null, sceneType, json);
        }
    }

    /**
     * Turns the server reply into dialog settings. The defaults are state 3, coin 0, ad 3 and log
     * id 0, used when there is no data, no success or an error. For example, a reply with status
     * 1, type 1, coin 50, ad 2 and log id 7 gives state 1, 50, 7 and 2.
     */
    private void showSuperDialog(SuperTypeInfo data, int sceneType, String json) {
        int awardState = 3;
        int coin = 0;
        int ad = 3;
        int logid = 0;
        String packageName = "";
        try {
            if (null != data) {
                if (data.getStatus() == 1) {
                    coin = data.getCoin();
                    awardState = data.getType();
                    if (awardState == 1) {
                        ad = data.getAd();
                        logid = data.getLogid();
                    } else if (awardState == 2) {
                        //检测是否安装
                        packageName = PermissUtil.getCurrentPkg(this, data.getPackagename());
                        if (null != packageName && !"".equals(packageName)) {

                        } else {
                            awardState = 3;
                        }
                    }
                } else {
                    // A status of 0 turns offers off for this process, so later `superCheck` calls
                    // skip the request.
                    if (data.getStatus() == 0) {
                        AdConfigUtil.superAvalable = false;
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Scene 1 shows the question reward dialog and restarts the page timer with
            // `Jhstarttime()` on dismiss; scene 2 shows the wheel dialog in mode 1 and re-enables
            // the button with `openbtn()`. Other values show nothing.
            if (sceneType == 1) {
                rewardDialog = new QuestionRewardDialog(mContext, json);
                rewardDialog.setDialogType(awardState, coin, logid, ad, packageName);
                QuestionRewardDialog decBeanDialog = rewardDialog.createDialog();
                decBeanDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        agentWeb.getJsAccessEntrace().callJs("javascript:Jhstarttime()");
                        rewardDialog = null;
                    }
                });
                decBeanDialog.show();
            } else if (sceneType == 2) {
                TurnTableRewardBean rewardBean = GsonUtils.fromJson(json, TurnTableRewardBean.class);
                turnTableRewardDialog = new TurnTableRewardDialog(mContext, rewardBean, 1);
                turnTableRewardDialog.setDialogType(awardState, coin, logid, ad, packageName);
                TurnTableRewardDialog dialog = turnTableRewardDialog.createDialog();
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        agentWeb.getJsAccessEntrace().callJs("javascript:openbtn()");
                        turnTableRewardDialog = null;
                    }
                });
                dialog.show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 接收广播
    BroadcastReceiver receiverMsg = new BroadcastReceiver() {
        // For the install-update action, records the package in `Config` only while `Config.state`
        // is 0, then moves the state to 1, so only the first package is kept. Any open reward
        // dialogs are refreshed either way.
        @Override
        public void onReceive(Context context, Intent intent) {
            if (null == intent) {
                return;
            }
            try {
                String action = intent.getAction();
                if (ConstantTask.updateInstallPkg.equals(action)) {
                    String pkg = intent.getStringExtra("pkg");
                    if (StringUtilMy.stringAvalable(pkg)) {
                        if (Config.state == 0) {
                            Config.installPkg = pkg;
                            Config.state = 1;
                        }
                    }
                    if (null != rewardDialog) {
                        rewardDialog.updateSuperState();
                    }
                    if (null != turnTableRewardDialog) {
                        turnTableRewardDialog.updateSuperState();
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };


    /**
     * Listens only for the install-update action; it must run before `onDestroy`, which
     * unregisters the same receiver.
     */
    public  void  regiterBroad(){
        IntentFilter homeIntent = new IntentFilter();
        homeIntent.addAction(ConstantTask.updateInstallPkg);
        registerReceiver(receiverMsg, homeIntent);
    }
}
