/*
 * Shows a bottom-sheet dialog with four share targets for a mini-game invite link, and shares the
 * link through the Umeng social SDK. Each button first checks that WeChat or QQ is installed, then
 * calls shareMedia with a type code. shareMedia builds the invite URL from the game id, the game
 * type and the current user id. It then shares the URL as a web card, or copies it to the
 * clipboard for unmapped codes. The context must be an Activity, because it is cast to one for the
 * finishing check, the screen width and the ShareAction.
 */
package com.melvilia.miaokanvideo.helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.melvilia.miaokanvideo.R;
import com.melvilia.miaokanvideo.api.ShareApi;
import com.melvilia.miaokanvideo.app.NewsPointApp;
import com.melvilia.miaokanvideo.entity.UserInfo;
import com.melvilia.miaokanvideo.utils.CommonUtils;
import com.melvilia.miaokanvideo.utils.ToastHelper;
import com.melvilia.miaokanvideo.utils.http.HttpUrl;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 微信分享工具类
 */
public class  UmengGameShareHelper {
  /**
   * Must be an Activity. It is cast to one in showShareDialog and shareMedia.
   */
  private Context mContext;
  /**
   * Created by showShareDialog. shareMedia dismisses it, so showShareDialog must run first.
   */
  private Dialog dialog;

  private String mGameId;
  private String mGameType;

  public UmengGameShareHelper(Context context, String gameId, String gameType) {
    mContext = context;
    mGameId=gameId;
    mGameType=gameType;
  }
  public void showShareDialog() {
    // A finishing Activity gets no dialog.
    if (((Activity) mContext).isFinishing()) {
      return;
    }
    Log.i("curr----",NewsPointApp.currentActivity+" ");
    // The dialog is attached to the app's current foreground Activity, while its layout is
    // inflated from mContext.
    dialog = new Dialog(NewsPointApp.currentActivity, R.style.DuoDialogStyle);
    View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_invi_share_bottom_layout, null, false);
    view.findViewById(R.id.ll_share_one).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Buttons one and two need the WeChat package; buttons three and four accept either QQ
        // package.
        if (!CommonUtils.isAppInstalled("com.tencent.mm")) {
          ToastHelper.showShort("没安装微信");
          return;
        }
        shareMedia(1);
      }
    });
    view.findViewById(R.id.ll_share_two).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (!CommonUtils.isAppInstalled("com.tencent.mm")) {
          ToastHelper.showShort("没安装微信");
          return;
        }
        shareMedia(2);
      }
    });
    view.findViewById(R.id.ll_share_three).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (!CommonUtils.isAppInstalled("com.tencent.qqlite") && !CommonUtils.isAppInstalled("com.tencent.mobileqq")) {
          ToastHelper.showShort("没安装QQ");
          return;
        }
        shareMedia(3);
      }
    });
    view.findViewById(R.id.ll_share_four).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (!CommonUtils.isAppInstalled("com.tencent.qqlite") && !CommonUtils.isAppInstalled("com.tencent.mobileqq")) {
          ToastHelper.showShort("没安装QQ");
          return;
        }
        shareMedia(4);
      }
    });
    dialog.setContentView(view);
    Window window = dialog.getWindow();
    Display d = ((Activity) mContext).getWindowManager().getDefaultDisplay();
    WindowManager.LayoutParams lp = window.getAttributes();
    // Stretches the dialog to the full display width, and the next step pins it to the bottom
    // edge.
    lp.width = d.getWidth(); //设置宽度
    window.setAttributes(lp);
    window.setGravity(Gravity.BOTTOM); //设置dialog显示在底部
    dialog.setCanceledOnTouchOutside(true);
    dialog.show();
  }
  /**
   * 微信好友-1
   * 微信朋友圈-2
   * QQ好友-3
   * QQ空间-4
   * 5-不处理
   * 其他-复制分享链接
   */
  private void shareMedia(int type) {
    // Example: with gameId "7", gameType "2" and uid "u1", the suffix is
    // "?gameId=7&gameType=2&uid=u1". The values are added as they are, with no encoding.
    String shareUrl=HttpUrl.LITTLE_GAME_INVITE_CHALLENGE+"?gameId="+mGameId+"&gameType="+mGameType+"&uid="+ UserInfo.getInstance().getUid();
    SHARE_MEDIA shareMedia;
    switch (type) {
      case 1:
        shareMedia = SHARE_MEDIA.WEIXIN;
        break;
      case 2:
        shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
        break;
      case 3:
        shareMedia = SHARE_MEDIA.QQ;
        break;
      case 4:
        shareMedia = SHARE_MEDIA.QZONE;
        break;
      case 5:
        return;
      // Any code other than 1 to 5 copies the link instead of sharing it. The dialog stays open
      // after a successful copy and closes only when the clipboard is missing.
      default:
        ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
          ClipData mClipData = ClipData.newPlainText(null, shareUrl);
          // 将ClipData内容放到系统剪贴板里。
          cm.setPrimaryClip(mClipData);
          ToastHelper.showShort(mContext.getString(R.string.my_copy_success));
        } else {
          ToastHelper.showShort(mContext.getString(R.string.my_copy_failed));
          dialog.dismiss();
        }
        return;
    }
    //解码
    try {
      // Decodes percent-escapes in the assembled URL, for example %20 becomes a space, before it
      // is shared. If the UTF-8 charset is unsupported, the undecoded URL is kept.
      shareUrl=URLDecoder.decode(shareUrl,"UTF-8");
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    UMImage umImage = new UMImage(mContext, R.drawable.ic_launcher);
    // The card uses the launcher icon as its thumbnail, with a fixed title and description.
    UMWeb umWeb = new UMWeb(shareUrl, "多看点", "冲榜人数不足，快来助我一臂之力吧。", umImage);
    new ShareAction((Activity) mContext).withMedia(umWeb).setPlatform(shareMedia).setCallback(new UMShareListener() {
      @Override
      public void onStart(SHARE_MEDIA share_media) {
      }

      @Override
      public void onResult(SHARE_MEDIA share_media) {
        // Only a result the SDK reports as successful is sent to the server. Errors and cancels do
        // nothing.
        ShareApi.shareSuccess();
      }

      @Override
      public void onError(SHARE_MEDIA share_media, Throwable throwable) {
      }

      @Override
      public void onCancel(SHARE_MEDIA share_media) {
      }
    }).share();
    // The dialog closes as soon as sharing starts, without waiting for the share result.
    dialog.dismiss();
  }
}
