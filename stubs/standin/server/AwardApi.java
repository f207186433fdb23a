/*
 * Part of the stand-in server (see StandInServer): the app API's ad-award endpoints, the ones the app
 * posts to after a reward video (AdAwardApi.taskComplete, SuperTaskHelper). Each credits the signed-in
 * user (session token) in State and answers in the shape AdAwardApi reads: "award" (coins added),
 * "Full_screen" (2 when the day's reward videos are used up), and the new totals.
 */
package standin.server;

import static standin.server.StandInServer.fail;
import static standin.server.StandInServer.ok;

import org.json.JSONObject;

import java.time.LocalDate;

final class AwardApi {
    /** Reward videos a user is paid for per day (the main config's jili_ad_times). */
    static final int DAILY_AD_AWARDS = 20;
    /** Coins for the video-page red packet, level 0; each level adds RED_LEVEL_STEP. */
    static final int RED_BASE = 100, RED_LEVEL_STEP = 50;
    /** Coins per welfare box: the box's position (1-5) times this. */
    static final int BOX_STEP = 100;
    /** Reward videos of the new-user task (fuli_window.times). */
    static final int NEW_USER_TIMES = 5;
    /** Coins of a completed welfare super task. */
    static final int SUPER_TASK_AWARD = 300;

    static void register(StandInServer s) {
        State st = s.state;
        // type 103: the red packet of the video page, by level (red_level)
        s.route("video/red_getaward", c -> adAward(st, c, "red", 0,
                RED_BASE + RED_LEVEL_STEP * Math.max(0, c.intParam("red_level", 0))));
        // type 22: a welfare box (id), opened once; the award grows with its position
        s.route("fuli/open_box", c -> adAward(st, c, "box:" + c.param("id", ""), 1,
                BOX_STEP * Math.max(1, c.intParam("position", 1))));
        // the new-user task's progress, as its page shows it
        s.route("newbag/index", c -> {
            State.User u = st.user(c.token());
            if (u == null) return fail(AppApi.NOT_LOGGED_IN, "请先登录");
            synchronized (u) {
                return ok(AppApi.newUserTask(u));
            }
        });
        // type 111: one reward video of the new-user task; counts towards its times
        s.route("fuli/withdrawad", c -> {
            State.User u = st.user(c.token());
            if (u == null) return fail(AppApi.NOT_LOGGED_IN, "请先登录");
            synchronized (u) {
                int done = u.taskDone.getOrDefault("newbag", 0);
                if (done >= NEW_USER_TIMES) return fail(10004, "新人任务已完成");
                u.taskDone.put("newbag", ++done);
                // the last video of the task pays its cash award (fuli_window.award)
                int money = done == NEW_USER_TIMES ? AppApi.NEW_USER_TASK_AWARD : 0;
                u.money += money;
                GameApi.record(u, "newbag", 0);
                return ok(new JSONObject().put("comp_times", done).put("times", NEW_USER_TIMES)
                        .put("money", AppApi.yuan(u.money)));
            }
        });
        // type 112: the reward video that opens a withdraw task (id)
        s.route("fuli/withdraw_task_open", c -> {
            State.User u = st.user(c.token());
            if (u == null) return fail(AppApi.NOT_LOGGED_IN, "请先登录");
            String key = "withdraw_task:" + c.param("id", "");
            synchronized (u) {
                if (u.taskDone.containsKey(key)) return fail(10002, "活动已开启");
                u.taskDone.put(key, 1);
                GameApi.record(u, key, 0);
                return ok(new JSONObject().put("id", c.param("id", "")).put("status", 1));
            }
        });
        // the welfare super task (SuperTaskHelper), once per task id (withdraw_id)
        s.route("fuli/com_supertask", c -> {
            State.User u = st.user(c.token());
            if (u == null) return fail(AppApi.NOT_LOGGED_IN, "请先登录");
            String key = "supertask:" + c.param("withdraw_id", "");
            synchronized (u) {
                if (u.taskDone.containsKey(key)) return fail(10002, "任务已完成");
                u.taskDone.put(key, 1);
                u.coins += SUPER_TASK_AWARD;
                GameApi.record(u, key, SUPER_TASK_AWARD);
                return ok(new JSONObject().put("award", SUPER_TASK_AWARD).put("coin", u.coins));
            }
        });
    }

    /**
     * Credits a reward video's award, within the day's limit. once > 0: the item (key) pays only once.
     */
    private static String adAward(State st, StandInServer.Call c, String key, int once, int award) throws Exception {
        State.User u = st.user(c.token());
        if (u == null) return fail(AppApi.NOT_LOGGED_IN, "请先登录");
        synchronized (u) {
            String today = "ad:" + LocalDate.now();
            int watched = u.taskDone.getOrDefault(today, 0);
            if (watched >= DAILY_AD_AWARDS) return fail(10003, "今日视频奖励次数已用完");
            if (once > 0 && u.taskDone.containsKey(key)) return fail(10002, "宝箱已开启");
            if (once > 0) u.taskDone.put(key, 1);
            u.taskDone.put(today, ++watched);
            u.coins += award;
            GameApi.record(u, key, award);
            return ok(new JSONObject().put("award", award).put("coin", u.coins)
                    .put("Full_screen", watched >= DAILY_AD_AWARDS ? 2 : 0)
                    .put("ad_times", DAILY_AD_AWARDS - watched));
        }
    }

    private AwardApi() {
    }
}
