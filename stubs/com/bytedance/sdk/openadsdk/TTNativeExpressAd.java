// Stand-in for the Pangle (ByteDance) ad SDK, written from this app's calls: not the vendor's code.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/** A loaded express ad: render makes its placeholder view and hands it to the listener. */
public class TTNativeExpressAd {
    private final Context context;
    private final AdSlot slot;
    private final String label;
    private View view;
    private ExpressAdInteractionListener listener;
    private TTAppDownloadListener downloadListener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;

    TTNativeExpressAd(Context context, AdSlot slot, String label) {
        this.context = context;
        this.slot = slot;
        this.label = label;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislikeCallback = callback;
    }

    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_LANDING_PAGE;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        downloadListener = listener;
    }

    public void render() {
        StandIn.post(() -> {
            view = StandIn.placeholder(context, label);
            if (listener != null) {
                listener.onRenderSuccess(view, slot.getExpressViewAcceptedWidth(), slot.getExpressViewAcceptedHeight());
                if (view.getParent() != null) {
                    listener.onAdShow(view, getInteractionType());
                }
            }
        });
    }

    public void showInteractionExpressAd(Activity activity) {
        StandIn.post(() -> {
            if (listener != null && view != null) {
                listener.onAdShow(view, getInteractionType());
            }
        });
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }
}
