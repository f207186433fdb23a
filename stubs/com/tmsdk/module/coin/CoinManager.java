// Stand-in for the Tencent coin-task SDK (TMSDK), written from this app's calls: not the vendor's code.
package com.tmsdk.module.coin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Coin tasks per account: each requested task type has one open task; submitting it marks it done
 * and adds its coins to the account. Return values: 0 = ok, -1 = bad request.
 */
public class CoinManager {
    private static final int COINS_PER_TASK = 10;

    /** account -> (order id -> task) */
    private final Map<String, Map<String, CoinTask>> tasks = new HashMap<>();
    private final Map<String, Integer> balances = new HashMap<>();
    private int orderSeq;

    CoinManager() {
    }

    private static boolean bad(CoinRequestInfo info) {
        return info == null || info.accountId == null || info.accountId.isEmpty()
                || info.loginKey == null || info.loginKey.isEmpty();
    }

    public synchronized int GetTasks(CoinRequestInfo info, ArrayList<Integer> taskTypes, Coin coin, ArrayList<CoinTaskType> out) {
        if (bad(info) || taskTypes == null || out == null) {
            return -1;
        }
        Map<String, CoinTask> mine = tasks.computeIfAbsent(info.accountId, k -> new HashMap<>());
        for (Integer type : taskTypes) {
            if (type == null) {
                continue;
            }
            CoinTaskType ct = new CoinTaskType();
            ct.task_type = type;
            CoinTask open = null;
            for (CoinTask t : mine.values()) {
                if (t.task_type == type) {
                    ct.coinTasks.add(t);
                    if (t.task_status == CoinTask.STATUS_OPEN) {
                        open = t;
                    }
                }
            }
            if (open == null) {
                open = new CoinTask();
                open.task_type = type;
                open.order_id = info.accountId + "-" + (++orderSeq);
                open.coin_num = COINS_PER_TASK;
                open.task_status = CoinTask.STATUS_OPEN;
                mine.put(open.order_id, open);
                ct.coinTasks.add(open);
            }
            out.add(ct);
        }
        if (coin != null) {
            coin.num = balance(info.accountId);
        }
        return 0;
    }

    public synchronized int SubmitBatchTask(CoinRequestInfo info, ArrayList<CoinTask> submit, Coin coin, ArrayList<SubmitResultItem> out) {
        if (bad(info) || submit == null) {
            return -1;
        }
        Map<String, CoinTask> mine = tasks.computeIfAbsent(info.accountId, k -> new HashMap<>());
        for (CoinTask t : submit) {
            SubmitResultItem item = new SubmitResultItem();
            item.order_id = t == null ? null : t.order_id;
            CoinTask known = t == null ? null : mine.get(t.order_id);
            if (known != null && known.task_status == CoinTask.STATUS_OPEN) {
                known.task_status = CoinTask.STATUS_DONE;
                balances.put(info.accountId, balance(info.accountId) + known.coin_num);
                item.result = 0;
            } else {
                item.result = -1;
            }
            if (out != null) {
                out.add(item);
            }
        }
        if (coin != null) {
            coin.num = balance(info.accountId);
        }
        return 0;
    }

    private int balance(String account) {
        Integer b = balances.get(account);
        return b == null ? 0 : b;
    }
}
