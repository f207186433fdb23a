/*
 * Shows a bottom share sheet and, when a platform button is tapped, shares an invite web page
 * through the Umeng share SDK to WeChat, WeChat Moments, QQ or Qzone once the matching client app
 * is found installed. A share type of 1 selects the invite layout, and any other value selects the
 * video layout. Only type 0 wires the download, copy and cancel buttons. shareMedia maps each
 * button index to a platform and builds the link from the current user id. It also uses the dialog
 * field that showShareDialog creates, so it can only run after the sheet has been shown.
 */
package com.melvilia.miaokanvideo.helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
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
import com.melvilia.miaokanvideo.utils.LogUtil;
import com.melvilia.miaokanvideo.utils.ToastHelper;
import com.melvilia.miaokanvideo.utils.http.HttpUrl;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class UmengShareHelper {
	private Context mContext;
	private int mShareType;
	private Dialog dialog;
	private String videoUrl;

	public UmengShareHelper(Context context, int shareType) {
		mContext = context;
		mShareType = shareType;
	}

	public void showShareDialog() {
		// The context is cast to Activity here and again below, so a non-Activity context throws
		// ClassCastException; the dialog itself is attached to NewsPointApp.currentActivity, not
		// to mContext.
		if (((Activity) mContext).isFinishing()) {
			return;
		}
		dialog = new Dialog(NewsPointApp.currentActivity, R.style.DuoDialogStyle);
		int layoutRes = 0;
		if (mShareType == 1) {
			layoutRes = R.layout.dialog_invi_share_bottom_layout;
		} else {
			layoutRes = R.layout.dialog_video_share_bottom_layout;
		}
		View contentView = LayoutInflater.from(mContext).inflate(layoutRes, null, false);
		View llWechatShare = contentView.findViewById(R.id.ll_share_one);
		llWechatShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sharing to WeChat or Moments requires the WeChat package; otherwise a toast is
				// shown and the sheet stays open.
				if (!CommonUtils.isAppInstalled("com.tencent.mm")) {
					ToastHelper.showShort("没安装微信");
					return;
				}
				shareMedia(1);
			}
		});
		View llWeChatCircle = contentView.findViewById(R.id.ll_share_two);
		llWeChatCircle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!CommonUtils.isAppInstalled("com.tencent.mm")) {
					ToastHelper.showShort("没安装微信");
					return;
				}
				shareMedia(2);
			}
		});
		View llShareQq = contentView.findViewById(R.id.ll_share_three);
		llShareQq.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Either the lite or the full QQ package is enough to allow QQ and Qzone sharing.
				if (!CommonUtils.isAppInstalled("com.tencent.qqlite") && !CommonUtils.isAppInstalled("com.tencent.mobileqq")) {
					ToastHelper.showShort("没安装QQ");
					return;
				}
				shareMedia(3);
			}
		});
		View llQqSpace = contentView.findViewById(R.id.ll_share_four);
		llQqSpace.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!CommonUtils.isAppInstalled("com.tencent.qqlite") && !CommonUtils.isAppInstalled("com.tencent.mobileqq")) {
					ToastHelper.showShort("没安装QQ");
					return;
				}
				shareMedia(4);
			}
		});
		// These views are looked up only for type 0, so the invite layout needs no download, copy
		// or cancel views.
		if (mShareType == 0) {
			View llDownLoad = contentView.findViewById(R.id.ll_share_down);
			llDownLoad.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					shareMedia(5);
				}
			});
			View llCopy = contentView.findViewById(R.id.ll_share_copy);
			llCopy.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					shareMedia(6);
				}
			});
			View tvCancel = contentView.findViewById(R.id.tv_cancel);
			tvCancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
		}
		dialog.setContentView(contentView);
		Window dialogWindow = dialog.getWindow();
		WindowManager m = ((Activity) mContext).getWindowManager();
		Display d = m.getDefaultDisplay();
		WindowManager.LayoutParams p = dialogWindow.getAttributes();
		// Setting the window to the full display width, together with bottom gravity, makes the
		// dialog span the screen edge to edge like a bottom sheet.
		p.width = d.getWidth();
		dialogWindow.setAttributes(p);
		dialogWindow.setGravity(Gravity.BOTTOM);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	private void shareMedia(int type) {
		// Cases 1 to 4 overwrite this default, and every other case returns inside the switch, so
		// WEIXIN is never used unchanged.
		SHARE_MEDIA media = SHARE_MEDIA.WEIXIN;
		switch (type) {
			case 1:
				media = SHARE_MEDIA.WEIXIN;
				break;
			case 2:
				media = SHARE_MEDIA.WEIXIN_CIRCLE;
				break;
			case 3:
				media = SHARE_MEDIA.QQ;
				break;
			case 4:
				media = SHARE_MEDIA.QZONE;
				break;
			case 5:
				return;
			// Type 6 from the copy button lands here, as does any value above 5.
			default:
				ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
				if (cmb != null) {
					cmb.setPrimaryClip(ClipData.newPlainText(null, ""));
					ToastHelper.showShort(mContext.getString(R.string.my_copy_success));
					return;
				} else {
					ToastHelper.showShort(mContext.getString(R.string.my_copy_failed));
				}
				dialog.dismiss();
				return;
		}
		// For a uid of 42 this gives WEB_INVITE_SHARE + "?&uid=42".
		String entity = "&uid=" + UserInfo.getInstance().getUid();
		String url = HttpUrl.WEB_INVITE_SHARE + "?" + entity;
		try {
			// URLDecoder turns %xx escapes and '+' into characters; UTF-8 is a charset every Java
			// platform must support, so the catch is not expected to run.
			url = URLDecoder.decode(url, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		UMImage umImage = new UMImage(mContext, R.drawable.ic_launcher);
		UMWeb web = new UMWeb(url, mContext.getString(R.string.app_name), "快来与好友一起刷视频赚钱吧", umImage);
		// ShareAction needs an Activity, which is another reason mContext must be one.
		new ShareAction((Activity) mContext).withMedia(web)
				.setPlatform(media)
				.setCallback(new UMShareListener() {
					@Override
					public void onStart(SHARE_MEDIA share_media) {
						LogUtil.i("share----", "onStart");
					}

					@Override
					public void onResult(SHARE_MEDIA share_media) {
						LogUtil.i("share----", "onResult");
						// Only a completed share calls ShareApi.shareSuccess; errors and cancels
						// are only logged.
						ShareApi.shareSuccess();
					}

					@Override
					public void onError(SHARE_MEDIA share_media, Throwable throwable) {
						LogUtil.i("share----", "onError");
					}

					@Override
					public void onCancel(SHARE_MEDIA share_media) {
						LogUtil.i("share----", "onCancel");
					}
				}).share();
		// The sheet closes as soon as the share is started, before any callback has fired.
		dialog.dismiss();
	}

	private void analysisVideoUrl() {

	}
}
