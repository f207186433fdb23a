// Stand-in for the Tencent ShanHu ad SDK, written from this app's calls: not the vendor's code.
package com.tencent.ep.shanhuad.adpublic.adbuilder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.tencent.ep.shanhuad.adpublic.ADError;
import com.tencent.ep.shanhuad.adpublic.models.AdID;
import com.tencent.ep.shanhuad.adpublic.models.AdMetaInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads download-trial ads for the given positions; registering a shown ad's view reports it shown
 * and reports clicks on it.
 */
public class ADDownLoad {
    /** At most this many ads are made per position and load. */
    private static final int MAX_PER_POSITION = 5;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static int adSeq;

    private final int adNum;
    private AdInfoListener listener;

    public ADDownLoad(int adNum) {
        this.adNum = adNum;
    }

    public void load(Context context, AdInfoListener listener, List<AdID> ids) {
        this.listener = listener;
        MAIN.post(() -> {
            if (ids == null || ids.isEmpty()) {
                listener.onAdError(new ADError(-1, "no ad position"));
                return;
            }
            List<AdMetaInfo> ads = new ArrayList<>();
            int per = Math.max(0, Math.min(adNum, MAX_PER_POSITION));
            for (AdID id : ids) {
                for (int i = 0; i < per; i++) {
                    int n = next();
                    ads.add(AdMetaInfo.of("shanhu-" + id.positionId + "-" + n, "试玩应用" + n,
                            "下载并打开，领取金币", "立即下载", "com.example.trial" + n, ""));
                }
            }
            listener.onAdLoaded(ads);
        });
    }

    private static synchronized int next() {
        return ++adSeq;
    }

    public void registerViewForInteraction(AdMetaInfo metaInfo, NativeAdContainer container, ViewGroup clickView) {
        if (metaInfo == null || container == null || listener == null) {
            return;
        }
        AdInfoListener l = listener;
        (clickView != null ? clickView : container).setOnClickListener(v -> l.onAdClick(null, metaInfo));
        MAIN.post(() -> l.onAdShow(metaInfo));
    }
}
