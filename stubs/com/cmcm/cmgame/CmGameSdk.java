// Stand-in for the CMGame mini-game SDK, written from this app's calls: not the vendor's code.
package com.cmcm.cmgame;

/** SDK entry: holds the app info (with the GDT ad ids the game ads use). */
public final class CmGameSdk {
    private static final CmGameAppInfo APP_INFO = new CmGameAppInfo();

    private CmGameSdk() {
    }

    public static CmGameAppInfo getCmGameAppInfo() {
        return APP_INFO;
    }
}
