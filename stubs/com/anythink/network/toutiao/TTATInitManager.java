// Stand-in for the TopOn (AnyThink) ad mediation SDK, written from this app's calls: not the vendor's code.
package com.anythink.network.toutiao;

/** Settings of the Pangle adapter inside the mediation. */
public class TTATInitManager {
    private static final TTATInitManager INSTANCE = new TTATInitManager();
    private boolean openDirectDownload = true;

    public static TTATInitManager getInstance() {
        return INSTANCE;
    }

    public void setIsOpenDirectDownload(boolean open) {
        openDirectDownload = open;
    }
}
