// Stand-in for the Tencent coin-task SDK (TMSDK), written from this app's calls: not the vendor's code.
package com.tmsdk.module.coin;

/** Who asks: the account and its login key. */
public class CoinRequestInfo {
    public String accountId;
    public String loginKey;
}
