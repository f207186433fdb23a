/*
 * Shows one download ad as an inline card inside a caller's ViewGroup. The constructor inflates
 * the card and wires its close icon. load() builds an FMADListener whose onADLoad fills the icon,
 * title and text, adds the card to the container and renders the ad into the native views. With no
 * ad supplied, load() creates and loads a new FMDownloadAd; with one supplied, it attaches the
 * listener and renders that ad's current metaInfo at once. close() empties the container and
 * reports onClose.
 */
package vip.ddmao.soft.fmsdk.ui;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.tencent.ep.shanhuad.adpublic.models.AdMetaInfo;

import vip.ddmao.soft.fmsdk.R;
import vip.ddmao.soft.fmsdk.core.FMADListener;
import vip.ddmao.soft.fmsdk.core.FMDownloadAd;
import vip.ddmao.soft.fmsdk.core.FMLogger;

public class FMDownloadExpressAD {
    Context context;
    Activity activity;
    ExpressAdListener expressAdListener;
    FMADListener fmadListener;
    FMDownloadAd fmDownloadAd;
    View mContentView;
    NativeAdContainer native_ad_container;
    RelativeLayout native_view, task_layout;
    ImageView task_close, task_icon;
    TextView task_title, task_content;
    ViewGroup container;
    int style = 0;
    boolean isLoad = false;

    /**
     * 广告演示样式
     * 暂时只有一种
     */
    public class AdStyle {
        public final static int IMAGE_TITLE_DESCRIPTION = 0;
    }

    /**
     * 设置广告样式，默认为 0
     */
    public FMDownloadExpressAD(Activity activity, ViewGroup container) {
        // Delegates with style 0, the only style AdStyle defines.
        this(activity, 0, container);
    }

    /**
     * 广告构造函数，注意参数样式，可指定广告样式，默认 0 样式
     *
     * @param style     广告样式
     */
    public FMDownloadExpressAD(Activity activity, int style, ViewGroup container) {
        this.activity = activity;
        this.context = activity;
        this.style = style;
        this.container = container;

        // Inflating here means the card views exist before load(), so onADLoad can fill them.
        initView();
    }

    /**
     * 加载广告素材
     */
    public void load(ExpressAdListener listener) {
        this.load(null, listener);
    }

    /**
     * 加载广告素材
     */
    public void load(FMDownloadAd downloadAd, ExpressAdListener listener) {
        this.expressAdListener = listener;
        this.fmDownloadAd = downloadAd;

        fmadListener = new FMADListener() {
            @Override
            public void onADLoad(AdMetaInfo metaInfo) {
                // A null metaInfo leaves the card out of the container and sends no error
                // callback.
                if (metaInfo != null) {
                    String iconUrl = metaInfo.icon;
                    if (TextUtils.isEmpty(iconUrl)) {
                        iconUrl = metaInfo.image;
                    }
                    if (!TextUtils.isEmpty(iconUrl)) {
                        Glide.with(activity).load(Uri.parse(iconUrl)).into(task_icon);
                    }
                    task_title.setText(metaInfo.desc);
                    task_content.setText(metaInfo.title);

                    // 开始显示广告
                    task_layout.setVisibility(View.VISIBLE);
                    // The card is attached before fmDownloadAd.show() so the native views are in
                    // the hierarchy when the ad renders into them.
                    container.addView(mContentView);
                    fmDownloadAd.show(native_ad_container, native_view);
                    isLoad = true;
                }
            }

            @Override
            public void onError(int code, String message) {
                if (expressAdListener != null) {
                    expressAdListener.onError(code, message);
                }
            }

            @Override
            public void onADShow() {
                if (expressAdListener != null) {
                    expressAdListener.onShow();
                }
            }

            @Override
            public void onADClick() {
                if (expressAdListener != null) {
                    expressAdListener.onClick();
                }
            }

            // Download and install events are ignored; the card reports only errors, shows, clicks
            // and closing.
            @Override
            public void onDownloadProgress(int progress) {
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
        };

        // 如果广告为空，则进行内部加载，否则直接展示
        if (fmDownloadAd == null) {
            // The field is assigned before load() because onADLoad calls fmDownloadAd.show() and
            // needs it set.
            fmDownloadAd = new FMDownloadAd(context);
            fmDownloadAd.load(fmadListener);
        } else {
            fmDownloadAd.setAdListener(fmadListener);
            // A supplied ad counts as already loaded: its current metaInfo goes through onADLoad
            // synchronously, so a null metaInfo shows nothing.
            fmadListener.onADLoad(fmDownloadAd.getMetaInfo());
        }
    }

    /**
     * 关闭，清除广告
     */
    public void close() {
        // Removes every child of the container, not just this card; if removal throws, the
        // exception is only logged and onClose is skipped.
        try {
            container.removeAllViews();
            if(expressAdListener != null){
                expressAdListener.onClose();
            }
        } catch (Exception ex) {
            FMLogger.d("express ad close error:" + ex.toString());
        }
    }

    void initView() {
        mContentView = LayoutInflater.from(activity).inflate(R.layout.fm_express_download, null);

        task_layout = mContentView.findViewById(R.id.task_layout);
        task_icon = mContentView.findViewById(R.id.task_icon);
        task_close = mContentView.findViewById(R.id.task_close);
        task_title = mContentView.findViewById(R.id.task_title);
        task_content = mContentView.findViewById(R.id.task_content);
        native_ad_container = mContentView.findViewById(R.id.native_ad_container);
        native_view = mContentView.findViewById(R.id.native_view);

        // The close icon is tinted grey here regardless of style.
        task_close.setColorFilter(context.getResources().getColor(R.color.fm_color_666));

        task_close.setOnClickListener((view) -> {
            close();
        });
    }

    public interface ExpressAdListener {

        /**
         * 广告加载失败回调
         *
         * @param code    广告加载失败错误码
         * @param message 广告加载失败原因
         */
        public void onError(int code, String message);

        /**
         * 广告显示回调
         */
        public void onShow();

        /**
         * 广告点击回调
         */
        public void onClick();

        /**
         * Fired by close(), whether the close icon or the caller triggered it.
         */
        public void onClose();
    }
}
