// Stand-in for the GDT (Tencent ad) SDK, written from this app's calls: not the vendor's code.
package com.qq.e.ads.nativ.express2;

import android.content.Context;

import com.qq.e.comm.StandIn;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/** Loads the requested number of second-generation express ads. */
public class NativeExpressAD2 {
    private final Context context;
    private final AdLoadListener listener;
    private int width;
    private int height;
    private VideoOption2 videoOption;

    public NativeExpressAD2(Context context, String posId, AdLoadListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setAdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setVideoOption2(VideoOption2 option) {
        videoOption = option;
    }

    public void loadAd(int count) {
        StandIn.post(() -> {
            if (count <= 0) {
                listener.onNoAD(new AdError(5004, "no ad requested"));
                return;
            }
            List<NativeExpressADData2> ads = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                ads.add(new NativeExpressADData2(context));
            }
            listener.onLoadSuccess(ads);
        });
    }

    public interface AdLoadListener {
        void onLoadSuccess(List<NativeExpressADData2> list);

        void onNoAD(AdError adError);
    }
}
