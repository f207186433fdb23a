// Stand-in for the Tencent coin-task SDK (TMSDK), written from this app's calls: not the vendor's code.
package com.tmsdk.module.coin;

/** What the app tells the SDK at init. */
public abstract class AbsTMSConfig {
    public abstract String getServerAddress();
}
