/*
 * Part of the stand-in server (see StandInServer): the withdrawals that the app's withdraw dialog
 * (WithdrawLimitDialogUtils over WithdrawOperateApi) asks for from the web pages: fuli/withdraw_do
 * for a plain one, fuli/withdraw_task_do for one of the exclusive activity (which a reward video has
 * opened, fuli/withdraw_task_open). withdraw_id names one of this server's options; a withdrawal
 * takes the option's amount from the signed-in user's money, within the option's limit, and is
 * recorded among the user's withdrawals as paid, over WeChat (an account without one is answered as
 * a failed payout and told why in its messages). Past the balance the answer is the code that the
 * dialog reads as "earn more first" (its button turns to 去赚金币).
 */
package standin.server;

import static standin.server.StandInServer.fail;
import static standin.server.StandInServer.ok;

import org.json.JSONObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.LinkedHashMap;
import java.util.Map;

final class WithdrawApi {
    static final int NOT_ENOUGH = 2001, NO_SUCH_OPTION = 10001, LIMIT_REACHED = 10003, NOT_OPEN = 10007;
    /** The status of a paid activity withdrawal, as WithdrawLimitDialogUtils reads it. */
    static final int ACTIVITY_PAID = 9, PAYOUT_FAILED = 2;

    /** The options: withdraw_id, amount (fen), withdrawals a day (0: once ever, the new-user option). */
    private static final int[][] OPTIONS = {{1, AppApi.NEW_USER_TASK_AWARD, 0}, {2, 100, 1}, {3, 500, 1}, {4, 2000, 1}};

    static void register(StandInServer s) {
        State st = s.state;
        s.route("fuli/withdraw_do", c -> withdraw(st, c, false));
        s.route("fuli/withdraw_task_do", c -> withdraw(st, c, true));
    }

    private static String withdraw(State st, StandInServer.Call c, boolean activity) throws Exception {
        State.User u = st.user(c.token());
        if (u == null) return fail(AppApi.NOT_LOGGED_IN, "请先登录");
        int id = c.intParam("withdraw_id", 0);
        int[] option = null;
        for (int[] o : OPTIONS) if (o[0] == id) option = o;
        if (option == null) return fail(NO_SUCH_OPTION, "提现档位不存在");
        synchronized (u) {
            if (activity && u.taskDone.keySet().stream().noneMatch(k -> k.startsWith("withdraw_task:"))) {
                return fail(NOT_OPEN, "请先开启专属活动");
            }
            long since = option[2] == 0 ? 0 : LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
            int done = 0;
            for (Map<String, Object> w : u.withdrawals) {
                if (String.valueOf(id).equals(String.valueOf(w.get("id")))
                        && w.get("time") instanceof Number && ((Number) w.get("time")).longValue() >= since) done++;
            }
            if (done >= Math.max(1, option[2])) {
                return fail(LIMIT_REACHED, option[2] == 0 ? "该档位仅可提现一次" : "该档位今日已提现，请明天再来");
            }
            if (u.money < option[1]) return fail(NOT_ENOUGH, "余额不足，快去赚金币吧");
            if (u.openid == null) {   // the payout goes to WeChat: an account without one is not paid
                AppApi.message(u, "提现失败", "账号未绑定微信，" + AppApi.yuan(option[1]) + "元未能转入微信零钱");
                return ok(new JSONObject().put("status", PAYOUT_FAILED).put("money", AppApi.yuan(u.money)));
            }
            u.money -= option[1];
            Map<String, Object> w = new LinkedHashMap<>();
            w.put("id", id);
            w.put("money", option[1]);
            w.put("type", c.param("type", "2"));
            w.put("time", System.currentTimeMillis() / 1000);
            w.put("status", 1);
            u.withdrawals.add(w);
            AppApi.message(u, "提现成功", "您已成功提现" + AppApi.yuan(option[1]) + "元，已转入微信零钱");
            return ok(new JSONObject().put("status", activity ? ACTIVITY_PAID : 1)
                    .put("amount", AppApi.yuan(option[1])).put("money", AppApi.yuan(u.money)));
        }
    }

    private WithdrawApi() {
    }
}
