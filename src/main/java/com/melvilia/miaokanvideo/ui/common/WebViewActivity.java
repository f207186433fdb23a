/*
 * Shows a web page in a Tencent X5 web view. Static launch helpers put the target URL, and
 * optionally showTitle, into an Intent. initView sets up the view, two JavaScript bridges and the
 * pull-to-refresh layout. initData reads query flags from the URL to adjust the title and status
 * bars, attaches a base64 header and loads the page after 800 ms. The client set in initListener
 * keeps web schemes in the view, re-sends main-frame requests with the header, hands other schemes
 * to the system and stops the spinner on finish or error. EventBus events reload the page or call
 * named page functions, and onDestroy tears down the bridge, view and subscription.
 */
package com.melvilia.miaokanvideo.ui.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.melvilia.miaokanvideo.R;
import com.melvilia.miaokanvideo.base.BaseCompatActivity;
import com.melvilia.miaokanvideo.helper.UmengShareHelper;
import com.melvilia.miaokanvideo.utils.MiaokanBarUtils;
import com.melvilia.miaokanvideo.utils.StringUtils;
import com.melvilia.miaokanvideo.utils.ToastHelper;
import com.melvilia.miaokanvideo.utils.WebViewUtils;
import com.melvilia.miaokanvideo.utils.eventbus.EventBusUtils;
import com.melvilia.miaokanvideo.utils.eventbus.InvateEvent;
import com.melvilia.miaokanvideo.utils.eventbus.PageRefreshEvent;
import com.melvilia.miaokanvideo.utils.eventbus.UploadInfoEvent;
import com.melvilia.miaokanvideo.utils.eventbus.UserWithdrawEvent;
import com.melvilia.miaokanvideo.utils.eventbus.WebLottoEvent;
import com.melvilia.miaokanvideo.utils.eventbus.WebRefreshEvent;
import com.melvilia.miaokanvideo.utils.http.HttpHeaderUtil;
import com.melvilia.miaokanvideo.utils.http.HttpUrl;
import com.melvilia.miaokanvideo.view.VerticalSwipeRefreshLayout;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class WebViewActivity extends BaseCompatActivity {


	private com.melvilia.miaokanvideo.view.MyWebView webView;
	private JavaScriptInterfaceImpl javaScriptInterface;
	private String url;
	/**
	 * When 1, the page reloads on every resume.
	 */
	private int isRefresh;
	private int isCount;
	private boolean showTitle;
	private VerticalSwipeRefreshLayout verticalSwipeRefreshLayout;
	/**
	 * Name under which the main bridge object is visible to page scripts.
	 */
	public static final String WEB_VIEW_JAVA_IMP_TAG = "melvilia";

	public static void launch(Context mContext, String url) {
		launch(mContext, url, true);
	}

	/**
	 * 启局部链接
	 */
	public static void launch(Context mContext, String url, boolean showTitle) {
		Intent intent = new Intent();
		intent.setClass(mContext, WebViewActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("showTitle", showTitle);
		// NEW_TASK lets a non-activity Context, such as the application, start this screen.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
	}

	/**
	 * 启动隐私协议
	 */
	public static void launchPrivateProtocol(Context mContext) {
		// Fills the protocol template with 1 and the app name, then resolves it against the host.
		String url = String.format(HttpUrl.PROTOCOL_URL, 1,
				mContext.getResources().getString(R.string.app_name));
		Intent intent = new Intent(mContext, WebViewActivity.class);
		intent.putExtra("url", HttpUrl.getUrlWithHost(url));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
	}

	@Override
	public void onBackPressed() {
		// When the error layout is showing, back closes the screen directly.
		if(findViewById(R.id.error_layout).getVisibility() == View.VISIBLE){
			finish();
		}else {
			super.onBackPressed();
		}
	}

	/**
	 * 启动用户守则
	 */
	public static void launchUserServiceProtocol(Context mContext) {
		// Same pattern with the user template and the number 2.
		String url = String.format(HttpUrl.USER_URL, 2,
				mContext.getResources().getString(R.string.app_name));
		Intent intent = new Intent(mContext, WebViewActivity.class);
		intent.putExtra("url", HttpUrl.getUrlWithHost(url));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
	}


	@Override
	public void initView() {
		EventBusUtils.register(this);
		verticalSwipeRefreshLayout = findViewById(R.id.web_view_layout);
		// The spinner stays on until the first page finishes or fails.
		verticalSwipeRefreshLayout.setRefreshing(true);
		webView = findViewById(R.id.web_view);
		showTitle = true;
		WebViewUtils.initWebViewSettings(getActivity(), webView);
		WebViewUtils.setAndroidNativeLightStatusBar(this, true);
		javaScriptInterface = new JavaScriptInterfaceImpl(getActivity(), webView);
		// Both bridges are registered before the delayed load, so page scripts can reach them from
		// the start.
		webView.addJavascriptInterface(javaScriptInterface, WEB_VIEW_JAVA_IMP_TAG);
		webView.addJavascriptInterface(new JavaScriptInterfaceImplZhiban(this), "partyMethod");
		verticalSwipeRefreshLayout.setNestedScrollingEnabled(false);
	}

	@Override
	protected void onTitleChanged(CharSequence title, int color) {
		titleTv.setText(title);
	}

	@Override
	public void initData() {
		url = getIntent().getStringExtra("url");
		// With no URL there is nothing to show, so the screen closes.
		if (StringUtils.isEmpty(url)) {
			finish();
			return;
		}
		final Uri uri = Uri.parse(url.replace("#", ""));
		final String showAppTitleParam = uri.getQueryParameter("showAppTitle");
		String web_status_bar = uri.getQueryParameter("setMarginTop");
		if (!StringUtils.isEmpty(showAppTitleParam)) {
			// "1" shows the native title bar over a transparent status bar, any other non-empty
			// value only sets a light status bar, and a missing value changes neither.
			if ("1".equals(showAppTitleParam)) {
				MiaokanBarUtils.transparentStatusBar(getActivity());
				findViewById(R.id.title_bar_layout).setVisibility(View.VISIBLE);
			} else {
				WebViewUtils.setAndroidNativeLightStatusBar(getActivity(), true);
			}
		}
		if (!StringUtils.isEmpty(web_status_bar) && "1".equals(web_status_bar)) {
			// setMarginTop=1 pushes the web status-bar view down by the status bar height.
			MiaokanBarUtils.addMarginTopEqualStatusBarHeight(findViewById(R.id.view_web_status_bar));
		}
		final Map<String, String> headMap = new HashMap<>();
		headMap.put("headerInfo", HttpHeaderUtil.getHeaderInfoJsonStringBase64());
		// The field is reassigned here, and the delayed Runnable reads it when it runs.
		url = HttpUrl.getUrlWithParams(url);
		webView.postDelayed(new Runnable() {
			@Override
			public void run() {
				webView.loadUrl(url, headMap);
			}
		}, 800);
	}


	public void onReceivedTitle(String receivedTitle) {
		if (titleTv != null) titleTv.setText(receivedTitle);
	}


	@Override
	public void initListener() {
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url.startsWith("bxm://")) {
					return true;
				} else if (url.startsWith("http://") || url.startsWith("https://") ||
						url.startsWith("ftp://")) {
					return super.shouldOverrideUrlLoading(webView, url);
				} else {
					// Other schemes go to the system via ACTION_VIEW; if that throws, the error is
					// logged and default handling follows.
					try {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
						startActivity(intent);
						return true;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				return super.shouldOverrideUrlLoading(view, url);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
				String reqUrl = request.getUrl().toString();
				// Main-frame http(s) navigations are reloaded by hand so each one carries
				// headerInfo; subframes and other schemes take the default path.
				if (request.isForMainFrame() && (reqUrl.startsWith("http://") || reqUrl.startsWith("https://"))) {
					Map<String, String> mapRequest = new HashMap<>();
					mapRequest.put("headerInfo", HttpHeaderUtil.getHeaderInfoJsonStringBase64());
					webView.loadUrl(reqUrl, mapRequest);
					return true;
				}
				return super.shouldOverrideUrlLoading(webView, request);
			}

			@Override
			public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
				// Any certificate error cancels the load instead of proceeding.
				sslErrorHandler.cancel();
			}

			@Override
			public void onPageFinished(WebView webView, String url) {
				super.onPageFinished(webView, url);
				verticalSwipeRefreshLayout.setRefreshing(false);
				// Pull-to-refresh is switched off once a page is shown; refresh() switches it back
				// on.
				verticalSwipeRefreshLayout.setEnabled(false);
			}

			@Override
			public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
				verticalSwipeRefreshLayout.setRefreshing(false);
				verticalSwipeRefreshLayout.setEnabled(false);
				super.onReceivedError(webView, errorCode, description, failingUrl);
				// Failures whose URL contains "download" do not show the error page.
				if (!failingUrl.contains("download")) {
					showErrorPage();
				}
			}

			@Override
			public void onPageStarted(WebView view, String s, Bitmap bitmap) {
				super.onPageStarted(view, s, bitmap);
			}
		});
		webView.setViewGroup(verticalSwipeRefreshLayout);
		verticalSwipeRefreshLayout.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
			@Override
			public boolean canChildScrollUp(SwipeRefreshLayout parent, View child) {
				// The refresh gesture starts only when the page is scrolled to the top.
				return webView.getScrollY() > 0;
			}
		});
		verticalSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				webView.reload();
			}
		});
	}


	@Override
	public void refresh() {
		// Re-enables the layout, shows the spinner, reloads and hides the error page.
		verticalSwipeRefreshLayout.setEnabled(true);
		verticalSwipeRefreshLayout.setRefreshing(true);
		webView.reload();
		hideErrorPage();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 刷新数据
		if (isRefresh == 1) {
			webView.reload();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back moves through web history first and leaves the screen only when there is none.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// Finishes the bridge, empties and detaches the view, destroys it, then unsubscribes; any
		// exception is logged, and super.onDestroy still runs.
		try {
			javaScriptInterface.finishActivity();
			webView.removeAllViews();
			((ViewGroup) webView.getParent()).removeAllViews();
			webView.destroy();
			EventBusUtils.unRegister(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	// 点击分享按钮 -> 弹小窗 -> 分享链接
	public void shareInviteFriend(InvateEvent event) {
		UmengShareHelper shareHelper = new UmengShareHelper(getActivity(), 1);
		shareHelper.showShareDialog();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void uploadInfo(final UploadInfoEvent event) {
		webView.reload();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(final PageRefreshEvent event) {
		webView.reload();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(final WebRefreshEvent event) {
		webView.reload();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(final WebLottoEvent event) {
		// The video type is written straight into the script call to the page function.
		webView.loadUrl("javascript:luckDrawHandle(" + event.getVideoType() + ")");
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(final UserWithdrawEvent event) {
		// The toast uses the debug helper; its text says it shows only in the test environment.
		ToastHelper.showShortDebug(String.format("此提示仅在测试环境下可见：PlayVideoCallback（%s）", event.getExtraParams()));
		webView.loadUrl("javascript:PlayVideoCallback(" + event.getExtraParams() + ")");
	}

	@Override
	public JSONObject getTrackProperties() {
		try {
			JSONObject properties = new JSONObject();
			properties.put("#title", getIntent().getStringExtra("title"));
			String webUrl = getIntent().getStringExtra("url");
			properties.put("#webUrl", (webUrl == null ? "" : webUrl).split("\\?")[0]);
			return properties;
		} catch (JSONException e) {
		}
		// Returned when building the JSON fails.
		return null;
	}

	@Override
	public int getLayoutId() {
		return R.layout.web_view_activity;
	}
}
