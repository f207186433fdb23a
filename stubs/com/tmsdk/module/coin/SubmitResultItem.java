// Stand-in for the Tencent coin-task SDK (TMSDK), written from this app's calls: not the vendor's code.
package com.tmsdk.module.coin;

/** The result of submitting one task. */
public class SubmitResultItem {
    public String order_id;
    public int result;
}
