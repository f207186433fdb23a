// Stand-in for the Tencent coin-task SDK (TMSDK), written from this app's calls: not the vendor's code.
package com.tmsdk.module.coin;

/** The position an ad request resolved to. */
public class AdRequestData {
    public int positionId;
    public int adNum;
    public String channelNo;
}
