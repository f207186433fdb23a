// Stand-in for the Tencent coin-task SDK (TMSDK), written from this app's calls: not the vendor's code.
package com.tmsdk.module.coin;

/** One coin task of a task type. */
public class CoinTask {
    /** 1 = can be done, 2 = done and submitted. */
    public static final int STATUS_OPEN = 1;
    public static final int STATUS_DONE = 2;

    public int task_type;
    public String order_id;
    public int coin_num;
    public int task_status;

    @Override
    public String toString() {
        return "CoinTask{task_type=" + task_type + ", order_id=" + order_id + ", coin_num=" + coin_num
                + ", task_status=" + task_status + "}";
    }
}
