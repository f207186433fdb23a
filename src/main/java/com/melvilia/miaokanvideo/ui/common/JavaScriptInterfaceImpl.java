/*
 * Exposes a bridge object whose public @JavascriptInterface methods page script in a Tencent X5
 * WebView calls to drive native behaviour: opening pages, showing award and withdrawal dialogs,
 * loading ads, posting EventBus refresh events and reading request-header data. Methods that touch
 * views, dialogs or the WebView wrap their work in runOnUiThread on the owning Activity. A few
 * methods run directly on the calling thread: the finish calls, the over-limit flag update,
 * statistics, event posting and the Base64 header getter. All instances share the static
 * activityList: each constructor adds its Activity, and only finishActivity removes one.
 * finishAllWebView and finishWebActivityToMain walk that list to close the registered pages.
 */
package com.melvilia.miaokanvideo.ui.common;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.melvilia.miaokanvideo.MainActivity;
import com.melvilia.miaokanvideo.app.NewsPointApp;
import com.melvilia.miaokanvideo.entity.AliAuthEntity;
import com.melvilia.miaokanvideo.entity.UserInfo;
import com.melvilia.miaokanvideo.entity.userinfo.UserInfoEntity;
import com.melvilia.miaokanvideo.ui.GsonUtil;
import com.melvilia.miaokanvideo.utils.CommonUtils;
import com.melvilia.miaokanvideo.utils.DialogSafeUtils;
import com.melvilia.miaokanvideo.utils.LogUtil;
import com.melvilia.miaokanvideo.utils.PageJumpUtils;
import com.melvilia.miaokanvideo.utils.ToastHelper;
import com.melvilia.miaokanvideo.utils.alipay.AlipayApi;
import com.melvilia.miaokanvideo.utils.eventbus.EventBusUtils;
import com.melvilia.miaokanvideo.utils.eventbus.HideNewTaskEntity;
import com.melvilia.miaokanvideo.utils.eventbus.RefreshMineDataEvent;
import com.melvilia.miaokanvideo.utils.eventbus.RefreshRedPointEvent;
import com.melvilia.miaokanvideo.utils.http.HttpHeaderUtil;
import com.melvilia.miaokanvideo.utils.http.okhttp.MyOkHttpCallback;
import com.melvilia.miaokanvideo.utils.zennorio.AdControllerHelper;
import com.melvilia.miaokanvideo.utils.zennorio.ThirdSdkHelper;
import com.melvilia.miaokanvideo.utils.zennorio.shanhu.FmAdDownloadUtil;
import com.melvilia.miaokanvideo.utils.umeng.UmengEvent;
import com.melvilia.miaokanvideo.view.dialog.LogoutDialog;
import com.melvilia.miaokanvideo.view.dialog.LuckyDrawAwardDialogHelper;
import com.melvilia.miaokanvideo.view.dialog.SuperTaskDialogKt;
import com.melvilia.miaokanvideo.view.dialog.TaskAwardDialogHelper;
import com.melvilia.miaokanvideo.view.dialog.WithdrawLimitDialogUtils;
import com.melvilia.topon.ATInteractionScreenAdHelper;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;
import java.util.List;

/**
 * One instance is bound to one Activity and one WebView, and calls back into that same page where
 * a result must be returned.
 */
public class JavaScriptInterfaceImpl {
  //JavaScriptinterface
  private Activity activity;
  private WebView webView;
  /**
   * Static and shared by every bridge instance, so it holds Activities from all pages that built a
   * bridge. The list is not synchronized and keeps each Activity until finishActivity removes it.
   */
  public static List<Activity> activityList = new ArrayList<>();

  public JavaScriptInterfaceImpl(Activity activity, WebView webView) {
    this.activity = activity;
    this.webView = webView;
    // Registering in the constructor means the Activity is in the list as soon as the bridge
    // exists.
    startActivity();
  }

  /**
   * 打开新的WebViewActivity页面，url是打开页面的url地址
   */
  @JavascriptInterface
  public void startWebViewPage(String url) {
    // The page opens on the UI thread, using this bridge's Activity as the launching context.
    activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        WebViewActivity.launch(activity, url);
      }
    });
  }

  /**
   * web调用关闭页面
   */
  @JavascriptInterface
  public void back() {
    // Unlike most methods here, back and goback call finish directly without posting to the UI
    // thread.
    activity.finish();
  }

  @JavascriptInterface
  public void goback() {
    activity.finish();
  }

  public void finishActivity() {
    // The host must call this for the Activity to leave the shared list. If the same Activity was
    // added twice, remove takes out only one entry.
    activityList.remove(activity);
  }

  public void startActivity() {
    activityList.add(activity);
  }

  @JavascriptInterface
  public void sdkInit() {
    activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        try {
          // Builds the header JSON and hands it back by running the page's global sdkInit function
          // through a javascript: URL. The value is wrapped in single quotes inside that call.
          String sign = HttpHeaderUtil.getHeaderInfoJsonString();
          webView.loadUrl(String.format("javascript:sdkInit('%s')", sign));
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
  }

  @JavascriptInterface
  public void checkUpdate() {
    activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
      }
    });
  }

  @JavascriptInterface
  public void openBrowser(String url) {
    activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        CommonUtils.openBrowser(activity, url);
      }
    });
  }

  @JavascriptInterface
  public void setOverLimit(int limit) {
    // A limit of 2 means over limit. The refresh event fires only on the change from not-over to
    // over. For example, with the flag false and limit 2, the event is posted and the flag becomes
    // true. A second call with 2 posts nothing, and a call with 1 sets the flag back to false.
    if (AdControllerHelper.getInstance().isOverLimit()) {

    } else {
      if (limit == 2) {
        EventBusUtils.post(new RefreshMineDataEvent());
      }
    }
    AdControllerHelper.getInstance().setOverLimit(limit == 2);
  }

  /**
   * type 领取奖励的弹框样式
   * nor 是否点击关闭时需要重新刷新数据
   * card 领取金币后是否联动了出现提现金额卡片
   * award 提示的古比奥信息
   * sureText 确认按钮需要显示的文本
   */
  @JavascriptInterface
  public void showGetAwardDialog(int type, boolean nor, int card, String award, String sureText, String adAward) {
    LogUtil.i("show-----", "type = " + type + "   nor = " + nor + "   card = " + card + "   award = " + award + "  sureText = " + sureText + "   adAward =  " + adAward);
    activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        // The red-point refresh is posted before the dialog so that badges update even while the
        // dialog is open.
        EventBusUtils.post(new RefreshRedPointEvent());
        // The final false is the new-user flag, which is fixed here and is set only by
        // showBoxAwardDialog.
        TaskAwardDialogHelper.showGetAwardDialog(type, nor, card, award, sureText, adAward, false);
      }
    });
  }

  /**
   * 开宝箱获得的奖励
   *
   * @param isNewUser 是不是新用户  1代表新用户
   */
  @JavascriptInterface
  public void showBoxAwardDialog(int type, boolean nor, int card, String award, String sureText, String adAward, int isNewUser) {
    LogUtil.i("show-----", "type = " + type + "   nor = " + nor + "   card = " + card + "   award = " + award + "  sureText = " + sureText + "   adAward =  " + adAward + "  isNewUser = " + isNewUser);
    activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        EventBusUtils.post(new RefreshRedPointEvent());
        // Only the value 1 counts as a new user; 0, 2 or any other value gives false.
        boolean isNew = isNewUser == 1;
        TaskAwardDialogHelper.showGetAwardDialog(type, nor, card, award, sureText, adAward, isNew);
      }
    });
  }

  /**
   * @param extra 仅用于区分重载，未使用
   */
  @JavascriptInterface
  public void showGetAwardDialog(int type, boolean nor, int card, String award, String sureText, String adAward, String extra) {
    LogUtil.i("show-----", "type = " + type + "   nor = " + nor + "   card = " + card + "   award = " + award + "  sureText = " + sureText + "   adAward =  " + adAward);
    activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        EventBusUtils.post(new RefreshRedPointEvent());
        // Same result as the six-argument version; extra is never read.
        TaskAwardDialogHelper.showGetAwardDialog(type, nor, card, award, sureText, adAward, false);
      }
    });
  }

  /**
   * 播放激励视频任务对应的广告
   * task_type 任务类型
   * task_id 任务id
   */
  @JavascriptInterface
  public void playVideoAd(int task_type, int task_id) {
    activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        // The task type and id go to the reward-ad loader together with this Activity, so the
        // result can be tied back to the task.
        AdControllerHelper.getInstance().loadRewardVideoAd(activity, task_type, task_id);
      }
    });
  }

  @JavascriptInterface
  public void showRedPacketAwardDialog(String award) {
    activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        EventBusUtils.post(new RefreshRedPointEvent());
        // The first argument is passed as null; only the award text comes from the page.
        TaskAwardDialogHelper.showRedPacketTaskAwardDialog(null, award);
      }
    });
  }

  @JavascriptInterface
  public String getHeaderJson2Base64() {
    // Returns its value synchronously to the calling script on the bridge's thread; there is no
    // UI-thread hop.
    return HttpHeaderUtil.getHeaderInfoJsonStringBase64();
  }

  @JavascriptInterface
  public void showInteractionAd() {
    activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        // Uses the application-wide current Activity rather than this bridge's Activity, and
        // passes the fixed argument 2.
        ATInteractionScreenAdHelper.getInstance().loadInteractionAd(NewsPointApp.currentActivity, 2);
      }
    });
  }

  /**
   * @param type  奖励类型
   * @param award 奖励（金额或者数量）
   */
  @JavascriptInterface
  public void showLottoAwardDialog(int type, String award, int task_id, int ad_type) {
    LogUtil.i("showLottoAwardDialog--", type + "  " + award + "  " + task_id + "  " + ad_type);
    activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        EventBusUtils.post(new RefreshRedPointEvent());
        // ad_type 1 selects the dialog that also carries task_id. Any other value selects the
        // no-ad dialog, which drops task_id.
        if (ad_type == 1) {
          LuckyDrawAwardDialogHelper.showLuckyDrawAwardDialog(activity, type, award, task_id);
        } else {
          LuckyDrawAwardDialogHelper.showNoAdGetAwardDialog(activity, type, award);
        }
      }
    });
  }

  /**
   * 任务完成后直接获得的奖励，比如签到
   * task_type 对应任务类型
   */
  @JavascriptInterface
  public void showGetAwardNoVideoAdDialog(int task_type, String award) {
    activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        // Task type 3 is remapped to 19 before the dialog is shown, and every other type passes
        // through unchanged. For example, task_type 3 shows type 19, while task_type 5 shows type
        // 5.
        if (task_type == 3) {
          //签到
          TaskAwardDialogHelper.showNoAdGetAwardDialog(activity, 19, award);
        } else {
          TaskAwardDialogHelper.showNoAdGetAwardDialog(activity, task_type, award);
        }
      }
    });
  }

  @JavascriptInterface
  public void openQQGroup() {
    activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        ThirdSdkHelper.joinQQGroup(activity);
      }
    });
  }

  /**
   * @param award 获得的金币数量
   *              专门用于签到成功后
   */
  @JavascriptInterface
  public void showGetAwardNoVideoAdDialog(String award) {
    // Passes -1, which falls into the else branch above, so the dialog receives type -1.
    showGetAwardNoVideoAdDialog(-1, award);
  }

  /**
   * 显示金币兑换弹框
   *
   * @param award 获得的金币数量
   */
  @JavascriptInterface
  public void showLottoExchangeDialog(String award) {
    activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        EventBusUtils.post(new RefreshRedPointEvent());
        LuckyDrawAwardDialogHelper.showFragmentExchangeCoinDialog(activity, award);
      }
    });
  }

  /**
   * 记录活动页banner点击量    点击量
   * type  广告位类型
   */
  @JavascriptInterface
  public void banner_statistics(int type, int index) {
    LogUtil.i("banner_statistics---", type + "  " + index);
    // Only type is reported to analytics; index is used just in the log line.
    UmengEvent.onTaskBannerCLick(type);
  }

  /**
   * url 跳转的链接，一般是url格式的
   */
  @JavascriptInterface
  public void jumpByUrl(String url) {
    activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        PageJumpUtils.jumpByUrl(activity, url);
      }
    });
  }

  @JavascriptInterface
  public void startDownload(String url) {
  }

  @JavascriptInterface
  public void logoutDialog(String tip) {
    activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        LogoutDialog dialog = new LogoutDialog(activity);
        dialog.setMessage(tip);
        DialogSafeUtils.showDialogSafely(activity, dialog);
      }
    });
  }

  @JavascriptInterface
  public void bindAlipay() {
    activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        // On success the auth response supplies the nickname. The cached user entity is mutated in
        // place, written back, and the page is reloaded so it renders the new binding state.
        AlipayApi.getInstance().getAlipayAuthToken(activity, new MyOkHttpCallback() {
          @Override
          public void onSuccessNoCode(String result) {
            AliAuthEntity aliAuthEntity = GsonUtil.jsonToBean(result, AliAuthEntity.class);
            UserInfoEntity userInfoEntity = UserInfo.getInstance().getUserInfoEntity();
            UserInfoEntity.UserInfoBean userinfo = userInfoEntity.getData();
            // 1 marks the account as bound in the cached user info.
            userinfo.setZfbbind(1);
            userinfo.setAlipayname(aliAuthEntity.getData().getNick_name());
            UserInfo.getInstance().setUserInfoForEntity(userInfoEntity);
            webView.reload();
          }
        });
      }
    });
  }

  /**
   * 新手任务提现成功后，隐藏首页和个人中心的新手任务入口
   */
  @JavascriptInterface
  public void newUserTaskWithdrawSuccess() {
    // Posts the event straight from the calling thread without runOnUiThread.
    EventBusUtils.post(new HideNewTaskEntity());
  }

  @JavascriptInterface
  public void showToast(String text) {
    activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        ToastHelper.showShort(text);
      }
    });
  }

  @JavascriptInterface
  public void clearCache() {
    activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        // The WebView is checked for null here but not in sdkInit or bindAlipay. The toast is
        // shown whether or not a cache was cleared.
        if (webView != null) {
          webView.clearCache(true);
        }
        ToastHelper.showShort("缓存清除成功");
      }
    });
  }

  @JavascriptInterface
  public void launchApp(String packageName) {
    activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        CommonUtils.startApp(packageName);
      }
    });
  }

  @JavascriptInterface
  public void finishAllWebView() {
    activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        // Finishes every Activity in the shared list, including pages owned by other bridge
        // instances. The list itself is left unchanged by this loop.
        for (int i = 0; i < activityList.size(); i++) {
          activityList.get(i).finish();
        }
      }
    });
  }


  /**
   * Static, so it can be called without a bridge. It runs on the UI thread of the application's
   * current Activity.
   */
  public static void finishWebActivityToMain(){
    NewsPointApp.currentActivity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if(activityList!=null && activityList.size()>0){
          // Walks the list from the newest entry back to the oldest, finishing everything except
          // MainActivity instances. For example, with [Main, Web1, Web2], it finishes Web2, then
          // Web1, and leaves Main.
          for(int i=activityList.size()-1;i>=0;i--){
            Activity activity=activityList.get(i);
            if(!(activity instanceof MainActivity)){
              activity.finish();
            }
          }
        }
      }
    });
  }

  @JavascriptInterface
  public void showHudongDialog(){
    // Passes 0 as the second argument, whereas shanhuDownloadAd passes 1 to the same call.
    activity.runOnUiThread(() -> FmAdDownloadUtil.dialogAd(activity,0));
  }

  @JavascriptInterface
  public void copyText(String text) {
    activity.runOnUiThread(()->CommonUtils.copyText(activity, text));
  }

  @JavascriptInterface
  public void showWithdrawSuccess(String money){
    activity.runOnUiThread(()->WithdrawLimitDialogUtils.showWithdrawToAccountDialog(activity,money));
  }

  @JavascriptInterface
  public void showWithdrawFailed(){
    // Makes the same call, with an empty string, as showHighAwardWithdrawLimitDialog.
    activity.runOnUiThread(()->WithdrawLimitDialogUtils.showWithdrawLimitDialog(activity,""));
  }

  @JavascriptInterface
  public void openCpl() {
    activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        PageJumpUtils.jumpByUrl(activity, "miaokan://thirdsdk?adtype=dy_ad_list");
      }
    });
  }

  @JavascriptInterface
  public void shanhuDownloadAd(){
    activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        FmAdDownloadUtil.dialogAd(activity,1);
      }
    });
  }

  @JavascriptInterface
  public void showStartActiveDialog(String title){
    activity.runOnUiThread(()->WithdrawLimitDialogUtils.showStartActiveDialog(activity,title));
  }

  @JavascriptInterface
  public void showWithdrawTaskUnCompleteDialog(String title){
    activity.runOnUiThread(()->WithdrawLimitDialogUtils.showWithdrawTaskUnCompleteDialog(activity,title));
  }

  @JavascriptInterface
  public void showActiveTaskUnCompleteDialog(String title){
    activity.runOnUiThread(()->WithdrawLimitDialogUtils.showActiveTaskUnCompleteDialog(activity,title));
  }

  @JavascriptInterface
  public void showAllowWithdrawDialog(String title,String money,int withdrawType,int days){
    // The helper takes money before title, the reverse of this method's parameter order. days is
    // turned into a flag that is true only when it equals 1.
    activity.runOnUiThread(()->WithdrawLimitDialogUtils.showAllowWithdrawDialog(activity,money,title,withdrawType,days==1));
  }

  @JavascriptInterface
  public void showCoinInsufficientDialog(String type,String money,String remark){
    activity.runOnUiThread(()->WithdrawLimitDialogUtils.showCoinInsufficientDialog(activity,type,money,remark));
  }

  @JavascriptInterface
  public void showWithdrawSuccessDialog(String money){
    activity.runOnUiThread(()->WithdrawLimitDialogUtils.showWithdrawResultDialog(activity,money,true));
  }

  @JavascriptInterface
  public void showWithdrawFailedDialog(){
    // A failure passes an empty amount together with false; the success path passes the page's
    // amount with true.
    activity.runOnUiThread(()->WithdrawLimitDialogUtils.showWithdrawResultDialog(activity,"",false));
  }

  @JavascriptInterface
  public void showHighAwardWithdrawLimitDialog(){
    activity.runOnUiThread(()->WithdrawLimitDialogUtils.showWithdrawLimitDialog(activity,""));
  }

  @JavascriptInterface
  public void showSuperTaskDialog(String money,int type){
    // The third argument is always the fixed string "withdraw"; only the money and type come from
    // the page.
    activity.runOnUiThread(()->SuperTaskDialogKt.showSuperTaskDialog(activity,money,"withdraw",type));
  }


}
