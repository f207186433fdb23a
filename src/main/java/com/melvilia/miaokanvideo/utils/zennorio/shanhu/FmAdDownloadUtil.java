/*
 * Loads download-type ads from the FM SDK in three forms: a native item bound into a given layout,
 * a dialog, and an express ad drawn into a view group. With isPre false, loadAd fills the icon and
 * title views and shows the ad in the container. With isPre true or a null view group, it only
 * loads the ad. dialogAd opens a dialog once the ad loads; for type 1 it reports the reward to the
 * backend and posts a delayed welfare refresh. Clicks on the item and express ads are logged as
 * analytics events.
 */
package com.melvilia.miaokanvideo.utils.zennorio.shanhu;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melvilia.miaokanvideo.R;
import com.melvilia.miaokanvideo.api.LejuWelfareApiKt;
import com.melvilia.miaokanvideo.utils.ToastHelper;
import com.melvilia.miaokanvideo.utils.eventbus.EventBusUtils;
import com.melvilia.miaokanvideo.utils.eventbus.RefreshWelfareDataEvent;
import com.melvilia.miaokanvideo.utils.http.okhttp.MyOkHttpCallback;
import com.melvilia.miaokanvideo.utils.thinkingdata.ThinkingDataEvent;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.tencent.ep.shanhuad.adpublic.models.AdMetaInfo;

import vip.ddmao.soft.fmsdk.core.FMADListener;
import vip.ddmao.soft.fmsdk.core.FMDownloadAd;
import vip.ddmao.soft.fmsdk.ui.FMDownloadAdDialog;
import vip.ddmao.soft.fmsdk.ui.FMDownloadExpressAD;

public class FmAdDownloadUtil {

    /**
     * When shown, viewGroup must be a NativeAdContainer holding views with ids fm_ad_icon,
     * fm_ad_title and contain, because the load callback casts it and looks these views up.
     */
    public static void loadAd(Context context, ViewGroup viewGroup, boolean isPre) {
        FMDownloadAd downloadAd = new FMDownloadAd(context);
        downloadAd.load(new FMADListener() {
                            @Override
                            public void onADLoad(AdMetaInfo adMetaInfo) {
                                if (!isPre && viewGroup != null) {
                                    // The icon URL is preferred; when it is null or empty the
                                    // image URL is used, and the description becomes the title
                                    // text.
                                    String image = adMetaInfo.icon, desc = adMetaInfo.desc;
                                    if (TextUtils.isEmpty(image))
                                        image = adMetaInfo.image;
                                    ImageView imageView = viewGroup.findViewById(R.id.fm_ad_icon);
                                    TextView textView = viewGroup.findViewById(R.id.fm_ad_title);
                                    Glide.with(context).load(Uri.parse(image)).into(imageView);
                                    textView.setText(desc);
                                    downloadAd.show((NativeAdContainer) viewGroup, viewGroup.findViewById(R.id.contain));
                                }
                            }

                            @Override
                            public void onADShow() {

                            }

                            @Override
                            public void onADClick() {
                                ThinkingDataEvent.clickEventTrack("my", "Interface_operation", "珊瑚Item广告", "page_name", "我的");
                            }

                            @Override
                            public void onDownloadProgress(int i) {

                            }

                            @Override
                            public void onDownloadFinish() {

                            }

                            @Override
                            public void onInstalled() {
                                // After launching the installed app, this calls loadAd again with
                                // isPre true and no views, so a new ad loads without being
                                // displayed. The guard keeps that second load's own onInstalled
                                // from launching and reloading again.
                                if (!isPre && viewGroup != null) {
                                    downloadAd.launch();
                                    loadAd(context, null, true);
                                }
                            }

                            @Override
                            public void onActive() {

                            }

                            @Override
                            public void onError(int i, String s) {
                                // Shows the SDK's raw code and message, for example "code = 1  msg
                                // = x".
                                ToastHelper.showShort("code = " + i + "  msg = " + s);
                            }
                        }
                , 5000, 3);
    }

    public static void dialogAd(Activity activity, int type) {
        // A one-element array lets the inner dialog listener reach the dialog, which is only
        // assigned after that listener is built; it is set before show, so onReceive always sees
        // it.
        final FMDownloadAdDialog[] dialogs = new FMDownloadAdDialog[1];
        FMDownloadAd downloadAd = new FMDownloadAd(activity);
        downloadAd.load(new FMADListener() {
            @Override
            public void onADLoad(AdMetaInfo adMetaInfo) {
                dialogs[0] = new FMDownloadAdDialog(activity, downloadAd, new FMDownloadAdDialog.DialogAdListener() {
                    @Override
                    public void onShow() {

                    }

                    @Override
                    public void onClose() {

                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onDownloadFinish() {

                    }

                    @Override
                    public void onInstalled() {

                    }

                    @Override
                    public void onReceive() {
                        // Only type 1 calls the backend reward endpoint, and the welfare refresh
                        // event is posted 500 ms after a successful reply. The dialog closes for
                        // every type right away, without waiting for the request.
                        if (type == 1) {
                            LejuWelfareApiKt.shanhuAdCallback(new MyOkHttpCallback() {
                                @Override
                                public void onSuccessNoCode(String str) {
                                    EventBusUtils.postDelayed(new RefreshWelfareDataEvent(), 500);
                                }
                            });
                        }
                        dialogs[0].close();
                    }

                    @Override
                    public void onError(int i, String s) {
                        // The dialog and load failures show fixed messages rather than the SDK
                        // code and message used by the other two ad forms.
                        ToastHelper.showShort("应用下载失败，稍后再试");
                    }

                });
                dialogs[0].show("下载试玩", null);
            }

            @Override
            public void onADShow() {
            }

            @Override
            public void onADClick() {

            }

            @Override
            public void onDownloadProgress(int i) {

            }

            @Override
            public void onDownloadFinish() {

            }

            @Override
            public void onInstalled() {

            }

            @Override
            public void onActive() {

            }

            @Override
            public void onError(int i, String s) {
                ToastHelper.showShort("应用信息获取缓慢，稍后再试");
            }

        });
    }

    public static void loadDrawAd(Activity activity, ViewGroup viewGroup) {
        // The express ad draws into the given view group itself; this code only logs clicks and
        // shows errors.
        FMDownloadExpressAD downloadExpressAD = new FMDownloadExpressAD(activity, viewGroup);
        downloadExpressAD.load(new FMDownloadExpressAD.ExpressAdListener() {
            @Override
            public void onShow() {

            }

            @Override
            public void onClick() {
                ThinkingDataEvent.clickEventTrack("my", "Interface_operation", "珊瑚Banner广告", "page_name", "我的");
            }

            @Override
            public void onClose() {

            }

            @Override
            public void onError(int i, String s) {
                ToastHelper.showShort("code = " + i + "  msg = " + s);
            }
        });
    }
}
