// Stand-in for the Tencent coin-task SDK (TMSDK), written from this app's calls: not the vendor's code.
package com.tmsdk.module.coin;

/** The account's coin balance, filled in by the CoinManager calls. */
public class Coin {
    public int num;
}
