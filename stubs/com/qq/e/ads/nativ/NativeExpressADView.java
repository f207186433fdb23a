// Stand-in for the GDT (Tencent ad) SDK, written from this app's calls: not the vendor's code.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import com.qq.e.comm.StandIn;
import com.qq.e.comm.pi.AdData;

/** One express ad: a view holding a placeholder once rendered. */
public class NativeExpressADView extends FrameLayout {
    /** Pattern type of a picture ad (2 would be a video ad). */
    private static final int PATTERN_IMAGE = 1;

    private final NativeExpressAD.NativeExpressADListener listener;
    private NativeExpressMediaListener mediaListener;
    private boolean destroyed;

    NativeExpressADView(Context context, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
    }

    public AdData getBoundData() {
        return () -> PATTERN_IMAGE;
    }

    public void setMediaListener(NativeExpressMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void render() {
        StandIn.post(() -> {
            if (destroyed) {
                listener.onRenderFail(this);
                return;
            }
            removeAllViews();
            addView(StandIn.placeholder(getContext(), "信息流广告"),
                    new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            listener.onRenderSuccess(this);
            listener.onADExposure(this);
        });
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
