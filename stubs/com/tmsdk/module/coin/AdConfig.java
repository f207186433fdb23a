// Stand-in for the Tencent coin-task SDK (TMSDK), written from this app's calls: not the vendor's code.
package com.tmsdk.module.coin;

import android.os.Bundle;

/** An ad request of a slot, with its extras keyed by AD_KEY names. */
public class AdConfig {
    public enum AD_KEY { AD_NUM, AD_CHANNEL_NO }

    public final int slotId;
    public final Bundle params;

    public AdConfig(int slotId, Bundle params) {
        this.slotId = slotId;
        this.params = params == null ? new Bundle() : params;
    }
}
