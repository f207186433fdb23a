// Stand-in for the Tencent ShanHu ad SDK, written from this app's calls: not the vendor's code.
package com.tencent.ep.shanhuad.adpublic.adbuilder;

import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.tencent.ep.shanhuad.adpublic.ADError;
import com.tencent.ep.shanhuad.adpublic.models.AdMetaInfo;

import java.util.List;

public interface AdInfoListener {
    void onAdLoaded(List<AdMetaInfo> list);

    void onAdError(ADError error);

    void onGDTEventStatusChanged(int type);

    void onAdClick(NativeUnifiedADData data, AdMetaInfo metaInfo);

    void onAdShow(AdMetaInfo metaInfo);
}
