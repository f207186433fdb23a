// Stand-in for the Tencent coin-task SDK (TMSDK), written from this app's calls: not the vendor's code.
package com.tmsdk.module.coin;

import java.util.ArrayList;

/** The tasks of one task type. */
public class CoinTaskType {
    public int task_type;
    public ArrayList<CoinTask> coinTasks = new ArrayList<>();
}
