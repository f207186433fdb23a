/*
 * Part of the stand-in server (see StandInServer): the app API's endpoints behind the main screen's tabs
 * and the pages they open: the home tab's video float ball (public/bubble_init, android_video/getaward),
 * the game lists and the game window (game/index, game/window), the author pages (info/index,
 * info/list), the coin centre (task/earn_list), the share award (task/share), the cash page's sign-in
 * and task awards (cash/sign, cash/taskaward) and the welfare tab (fuli/task, fuli/box and the Leju
 * callbacks fuli/sanhu_download, fuli/taskad, fuli/tasklotto). Each answer is computed from the
 * signed-in user (session token) and the state; coins and money go to the user as AwardApi does
 * (daily limits, items that pay once, award records).
 */
package standin.server;

import static standin.server.StandInServer.fail;
import static standin.server.StandInServer.ok;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class GameApi {
    /** Rounds of the video float ball (30 s of playing each) paid per day, and the coins of one. */
    static final int VIDEO_ROUNDS = 10, VIDEO_ROUND_AWARD = 30;
    /** Coins of the day's first completed share. */
    static final int SHARE_AWARD = 100;
    /** Coins of the cash page's sign-in: the base, plus a step for each further day in a row (up to 7). */
    static final int CASH_SIGN_BASE = 50, CASH_SIGN_STEP = 10;
    /** Money (fen) of a cash-page task award. */
    static final int CASH_TASK_AWARD = 100;
    static final int GAME_PAGE_SIZE = 10;
    /** Seconds between two rewarded Leju videos of welfare task 2. */
    static final int TASKAD_COOLDOWN = 60;
    /** Welfare boxes a day; box n opens after n welfare steps of the day. */
    static final int BOXES = 5;
    static final int DUPLICATE = 10002, LIMIT_REACHED = 10003, TOO_SOON = 10004;

    /** The game catalogue: advert id, title, type, award (fen); AdTaskApi serves their task pages. */
    static final Object[][] GAMES = {
            {"3101", "消消乐大师", "game", 150}, {"3102", "成语大富翁", "game", 120},
            {"3103", "欢乐斗地主", "game", 200}, {"3104", "疯狂找茬", "game", 80},
            {"3105", "球球大作战", "game", 180}, {"3106", "开心农场", "game", 100},
            {"3107", "合成大西瓜", "game", 60}, {"3108", "跳一跳", "game", 50},
            {"3109", "王者赛车", "game", 220}, {"3110", "答题赢红包", "game", 90},
            {"3111", "三国志战略", "game", 300}, {"3112", "捕鱼达人", "game", 160},
            {"4101", "极速浏览器", "app", 100}, {"4102", "天气通", "app", 80},
    };

    /**
     * The welfare tasks (fuli/task): id, row (1-3), title, desc, times, award (fen). Ids are the ones
     * LejuWelfareFragment opens: 9 new-user videos, 1 download trial, 2 Leju video, 3 lucky draw,
     * 5 the voice ad (its readings are paid in coins by the voice server), 6 the video tab, 4 the
     * task module's game list (the day's coins, counted in 万 as the row shows them).
     */
    private static final Object[][] WELFARE = {
            {9, 1, "新人专享现金", "看%d个视频领现金", AwardApi.NEW_USER_TIMES, AppApi.NEW_USER_TASK_AWARD},
            {1, 2, "下载试玩", "下载并试玩%d个应用", 1, 50},
            {2, 2, "看视频赚现金", "观看%d个激励视频", 3, 30},
            {3, 2, "幸运大抽奖", "参与%d次幸运抽奖", 3, 20},
            {5, 2, "语音红包", "大声读出%d条广告语领金币", VoiceApi.DAILY_READS, 0},
            {6, 3, "刷视频领现金", "首页刷视频满%d轮", 5, 20},
            {4, 3, "玩游戏赚金币", "今日赚满%d万金币", 1, 50},
    };

    static void register(StandInServer s) {
        State st = s.state;

        // the home tab's float ball: its state, and the award of a full round
        s.route("public/bubble_init", c -> {
            State.User u = st.user(c.token());
            if (u == null) return fail(AppApi.NOT_LOGGED_IN, "请先登录");
            synchronized (u) {
                int left = VIDEO_ROUNDS - u.taskDone.getOrDefault(videoKey(), 0);
                return ok(new JSONObject().put("status", left <= 0 ? 1 : 0).put("times", Math.max(0, left))
                        .put("award", String.valueOf(VIDEO_ROUND_AWARD)));
            }
        });
        s.route("android_video/getaward", c -> {
            State.User u = st.user(c.token());
            if (u == null) return fail(AppApi.NOT_LOGGED_IN, "请先登录");
            if (c.param("video_id", "").trim().isEmpty()) return fail(AppApi.BAD_PARAM, "缺少视频");
            synchronized (u) {
                int rounds = u.taskDone.getOrDefault(videoKey(), 0);
                if (rounds >= VIDEO_ROUNDS) return fail(LIMIT_REACHED, "今日视频奖励已领完，明天再来吧");
                u.taskDone.put(videoKey(), ++rounds);
                u.coins += VIDEO_ROUND_AWARD;
                record(u, "video", VIDEO_ROUND_AWARD);
                welfareStepDone(u, 6);
                return ok(new JSONObject().put("award", VIDEO_ROUND_AWARD).put("coin", u.coins)
                        .put("times", VIDEO_ROUNDS - rounds));
            }
        });

        // the game lists (game tab, video tab's mini games): one page of a type
        s.route("game/index", c -> {
            String type = c.param("type", "");
            int page = Math.max(1, c.intParam("page", 1));
            JSONArray list = new JSONArray();
            int index = 0;
            for (Object[] g : GAMES) {
                if (!type.isEmpty() && !type.equals(g[2])) continue;
                if (index++ / GAME_PAGE_SIZE != page - 1) continue;
                list.put(new JSONObject().put("advert_id", g[0]).put("title", g[1]).put("icon", "")
                        .put("award", AppApi.yuan((Integer) g[3]) + "元")
                        .put("pathurl", "miaokan://thirdsdk?adtype=dy_ad_list"));
            }
            return ok(list);
        });
        // the game window: what the user was paid over WeChat, and today's payouts of everyone
        s.route("game/window", c -> {
            State.User u = st.user(c.token());
            if (u == null) return fail(AppApi.NOT_LOGGED_IN, "请先登录");
            int paid = 0, today = 0;
            long dayStart = dayStart();
            for (State.User each : st.users.values()) {
                synchronized (each) {
                    for (Map<String, Object> w : each.withdrawals) {
                        if (!"1".equals(String.valueOf(w.get("status")))) continue;
                        if (each == u) paid += number(w.get("money"));
                        if (number(w.get("time")) >= dayStart) today++;
                    }
                }
            }
            return ok(new JSONObject().put("wxpay", Double.parseDouble(AppApi.yuan(paid)))
                    .put("send", String.valueOf(today)).put("headerpic", u.avatar)
                    .put("pathurl", "miaokan://get_coin"));
        });

        // an author's page: counts, and the published (type 2) or liked (type 1) videos
        s.route("info/index", c -> {
            State.User a = author(st, c);
            if (a == null) return fail(AppApi.BAD_PARAM, "用户不存在");
            int fans = 0, likes = 0;
            for (State.User each : st.users.values()) if (each.follows.contains(a.uid)) fans++;
            synchronized (a) {
                for (Map<String, Object> v : a.videos) likes += number(v.get("like"));
                return ok(new JSONObject().put("uid", a.uid).put("nickname", a.nickname)
                        .put("headerpic", a.avatar).put("fans_cnt", fans).put("focus_cnt", a.follows.size())
                        .put("like_cnt", likes).put("video_cnt", a.videos.size()));
            }
        });
        s.route("info/list", c -> {
            State.User a = author(st, c);
            if (a == null) return fail(AppApi.BAD_PARAM, "用户不存在");
            JSONArray list = new JSONArray();
            synchronized (a) {
                List<Map<String, Object>> videos = c.intParam("type", 2) == 1 ? a.likedVideos : a.videos;
                for (int i = videos.size() - 1; i >= 0; i--) list.put(new JSONObject(videos.get(i)));
            }
            return ok(new JSONObject().put("list", list).put("total", list.length()));
        });

        // the coin centre: the day's earning tasks with the user's progress
        s.route("task/earn_list", c -> {
            State.User u = st.user(c.token());
            if (u == null) return fail(AppApi.NOT_LOGGED_IN, "请先登录");
            JSONArray list = new JSONArray();
            synchronized (u) {
                int rounds = u.taskDone.getOrDefault(videoKey(), 0);
                int ads = u.taskDone.getOrDefault("ad:" + LocalDate.now(), 0);
                boolean shared = u.taskDone.containsKey("share:" + LocalDate.now());
                list.put(earnTask("video", "刷视频领金币", progress(rounds, VIDEO_ROUNDS, "轮"),
                        VIDEO_ROUND_AWARD + "金币/轮", "miaokan://video"));
                list.put(earnTask("watch_video_ad", "看视频广告", progress(ads, AwardApi.DAILY_AD_AWARDS, "个"),
                        "金币奖励", "miaokan://watch_video_ad"));
                list.put(earnTask("share", "分享给好友", shared ? "今日已完成" : "每天首次分享得奖励",
                        SHARE_AWARD + "金币", "miaokan://app_share"));
                long games = Arrays.stream(GAMES).filter(g -> "game".equals(g[2])).count();   // what the game list shows
                list.put(earnTask("game", "玩游戏赚金币", games + "款游戏可玩", "现金奖励", "miaokan://get_coin"));
                list.put(earnTask("welfare", "福利任务", progress(welfareSteps(u), BOXES, "步"),
                        "宝箱金币", "miaokan://leju_welfare"));
                list.put(earnTask("appstore", "应用商店好评", u.taskDone.containsKey("appstore") ? "已提交，审核中"
                        : "好评截图审核通过得奖励", ProfileApi.REVIEW_AWARD + "金币", "miaokan://appstore_comment"));
                list.put(earnTask("kan_news", "新闻赚", "看新闻资讯领奖励", "金币奖励", "miaokan://thirdsdk?adtype=kan_news"));
            }
            return ok(list);
        });
        // a completed share: the day's first one pays
        s.route("task/share", c -> {
            State.User u = st.user(c.token());
            if (u == null) return fail(AppApi.NOT_LOGGED_IN, "请先登录");
            String key = "share:" + LocalDate.now();
            synchronized (u) {
                if (u.taskDone.containsKey(key)) return fail(DUPLICATE, "今日分享奖励已领取");
                u.taskDone.put(key, 1);
                u.coins += SHARE_AWARD;
                record(u, "share", SHARE_AWARD);
                return ok(new JSONObject().put("award", SHARE_AWARD).put("coin", u.coins));
            }
        });

        // the cash page: the day's sign-in (grows with the days in a row), and a task's award once
        s.route("cash/sign", c -> {
            State.User u = st.user(c.token());
            if (u == null) return fail(AppApi.NOT_LOGGED_IN, "请先登录");
            int today = (int) LocalDate.now().toEpochDay();
            synchronized (u) {
                int last = u.taskDone.getOrDefault("cashsign:last", 0);
                if (last == today) return fail(DUPLICATE, "今天已签到");
                int days = last == today - 1 ? u.taskDone.getOrDefault("cashsign:days", 0) + 1 : 1;
                u.taskDone.put("cashsign:last", today);
                u.taskDone.put("cashsign:days", days);
                int award = CASH_SIGN_BASE + CASH_SIGN_STEP * (Math.min(days, 7) - 1);
                u.coins += award;
                record(u, "cash_sign", award);
                return ok(new JSONObject().put("sign_award", award).put("days", days).put("coin", u.coins));
            }
        });
        s.route("cash/taskaward", c -> {
            State.User u = st.user(c.token());
            if (u == null) return fail(AppApi.NOT_LOGGED_IN, "请先登录");
            int id = c.intParam("id", 0);
            if (id <= 0) return fail(AppApi.BAD_PARAM, "任务不存在");
            String key = "cashtask:" + id + ":" + c.param("after_days", "");
            synchronized (u) {
                if (u.taskDone.containsKey(key)) return fail(DUPLICATE, "奖励已领取");
                u.taskDone.put(key, 1);
                u.money += CASH_TASK_AWARD;
                record(u, key, 0);
                return ok(new JSONObject().put("award", AppApi.yuan(CASH_TASK_AWARD)).put("money", AppApi.yuan(u.money)));
            }
        });

        // the welfare tab: its tasks with the user's progress, and the day's boxes
        s.route("fuli/task", c -> {
            State.User u = st.user(c.token());
            if (u == null) return fail(AppApi.NOT_LOGGED_IN, "请先登录");
            JSONObject data = new JSONObject().put("is_show_window", 0).put("superCfg", 1)
                    .put("task_award", AwardApi.SUPER_TASK_AWARD).put("task_window", 0);
            JSONArray[] rows = {new JSONArray(), new JSONArray(), new JSONArray()};
            synchronized (u) {
                for (Object[] t : WELFARE) {
                    // the new-user task pays through its last video (fuli/withdrawad)
                    if ((Integer) t[0] != 9) payIfDone(u, t);
                    rows[(Integer) t[1] - 1].put(welfareTask(u, t));
                }
            }
            return ok(data.put("task_one", rows[0]).put("task_two", rows[1]).put("task_three", rows[2]));
        });
        s.route("fuli/box", c -> {
            State.User u = st.user(c.token());
            if (u == null) return fail(AppApi.NOT_LOGGED_IN, "请先登录");
            JSONArray list = new JSONArray();
            synchronized (u) {
                int steps = welfareSteps(u);
                for (int n = 1; n <= BOXES; n++) {
                    int id = boxId(n);
                    int status = u.taskDone.containsKey("box:" + id) ? 2 : steps >= n ? 1 : 0;
                    list.put(new JSONObject().put("id", id).put("award", AwardApi.BOX_STEP * n).put("status", status));
                }
                return ok(new JSONObject().put("list", list).put("times", steps));
            }
        });
        // Leju callbacks, each with a one-time unique_id: a download trial, a lucky draw, a reward video
        s.route("fuli/sanhu_download", c -> welfareCallback(st, c, 1));
        s.route("fuli/tasklotto", c -> welfareCallback(st, c, 3));
        s.route("fuli/taskad", c -> welfareCallback(st, c, 2));
    }

    /** One step of welfare task id, reported by a Leju callback. */
    private static String welfareCallback(State st, StandInServer.Call c, int id) throws Exception {
        State.User u = st.user(c.token());
        if (u == null) return fail(AppApi.NOT_LOGGED_IN, "请先登录");
        String nonce = c.param("unique_id", "").trim();
        if (nonce.isEmpty()) return fail(AppApi.BAD_PARAM, "缺少请求标识");
        if (!st.usedNonces.add(nonce)) return fail(DUPLICATE, "重复提交");
        synchronized (u) {
            int now = (int) (System.currentTimeMillis() / 1000);
            if (id == 2) {
                int wait = u.taskDone.getOrDefault("welfare:2:last", 0) + TASKAD_COOLDOWN - now;
                if (wait > 0) return fail(TOO_SOON, wait + "秒后再来");
                u.taskDone.put("welfare:2:last", now);
            }
            int money = welfareStepDone(u, id);
            return ok(new JSONObject().put("id", id).put("comp_times", welfareCount(u, id))
                    .put("award", AppApi.yuan(money)).put("money", AppApi.yuan(u.money)));
        }
    }

    /** Counts a step of welfare task id (the video tab's rounds count themselves); pays the task when done. */
    private static int welfareStepDone(State.User u, int id) {
        if (id != 6) u.taskDone.merge(welfareKey(id), 1, Integer::sum);
        return payIfDone(u, welfare(id));
    }

    /** Pays welfare task t once a day, when its progress has reached its times; returns the money paid. */
    private static int payIfDone(State.User u, Object[] t) {
        int id = (Integer) t[0];
        String paid = "welfare:paid:" + id + ":" + LocalDate.now();
        if (welfareCount(u, id) < (Integer) t[4] || u.taskDone.containsKey(paid)) return 0;
        u.taskDone.put(paid, 1);
        u.money += (Integer) t[5];
        record(u, "welfare:" + id, 0);
        return (Integer) t[5];
    }

    private static JSONObject welfareTask(State.User u, Object[] t) throws Exception {
        int id = (Integer) t[0], times = (Integer) t[4], award = (Integer) t[5];
        int done = Math.min(times, welfareCount(u, id));
        int wait = id == 2 ? u.taskDone.getOrDefault("welfare:2:last", 0) + TASKAD_COOLDOWN
                - (int) (System.currentTimeMillis() / 1000) : 0;
        // a done task is withdrawn (1), or received already when it pays no money (2: the voice ad's coins)
        int status = done >= times ? award > 0 ? 1 : 2 : wait > 0 ? -1 : 0;
        // a done daily task first offers its super task (AwardApi fuli/com_supertask), then the withdrawal
        int supers = status == 1 && id != 9 && !u.taskDone.containsKey("supertask:" + id) ? 1 : 0;
        return new JSONObject().put("id", id).put("title", t[2]).put("desc", String.format((String) t[3], times))
                .put("icon", "").put("award", Double.parseDouble(AppApi.yuan(award)))
                .put("comp_times", id == 4 ? Math.min(times, AppApi.todayCoins(u) / 100 / 100.0) : done)
                .put("times", times).put("status", status)
                .put("status_cn", status == 1 ? "去提现" : status == 2 ? "已领取" : status == -1 ? "冷却中" : "去完成")
                .put("tips", String.format("完成%d次可获得%s元", times, AppApi.yuan(award)))
                .put("diff", Math.max(0, wait)).put("supers", supers);
    }

    /**
     * Progress of welfare task id: the new-user videos, the day's video rounds, voice readings or
     * whole 万 of coins, or the day's callbacks.
     */
    private static int welfareCount(State.User u, int id) {
        if (id == 9) return u.taskDone.getOrDefault("newbag", 0);
        if (id == 6) return u.taskDone.getOrDefault(videoKey(), 0);
        if (id == 5) return today(u, "voice:");
        if (id == 4) return AppApi.todayCoins(u) / 10000;
        return u.taskDone.getOrDefault(welfareKey(id), 0);
    }

    /** The user's award records of today whose type starts so (the voice server's readings: "voice:"). */
    private static int today(State.User u, String type) {
        int n = 0;
        for (Map<String, Object> r : u.records) {
            if (String.valueOf(r.get("type")).startsWith(type) && number(r.get("time")) >= dayStart()) n++;
        }
        return n;
    }

    private static long dayStart() {
        return LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond();
    }

    /** The day's welfare steps (download trials, Leju videos, lucky draws, video rounds): they open the boxes. */
    private static int welfareSteps(State.User u) {
        return welfareCount(u, 1) + welfareCount(u, 2) + welfareCount(u, 3) + welfareCount(u, 6);
    }

    private static Object[] welfare(int id) {
        for (Object[] t : WELFARE) if ((Integer) t[0] == id) return t;
        throw new IllegalArgumentException("welfare task " + id);
    }

    private static String welfareKey(int id) {
        return "welfare:" + id + ":" + LocalDate.now();
    }

    private static String videoKey() {
        return "video:" + LocalDate.now();
    }

    /** Box n of today: a new id each day, so each day's boxes open once (fuli/open_box). */
    private static int boxId(int n) {
        return (int) LocalDate.now().toEpochDay() * 10 + n;
    }

    /** The author asked for (uid), else the signed-in user. */
    private static State.User author(State st, StandInServer.Call c) {
        String uid = c.param("uid", "").trim();
        if (uid.isEmpty()) return st.user(c.token());
        try {
            return st.users.get(Integer.parseInt(uid));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static JSONObject earnTask(String id, String title, String desc, String award, String path) throws Exception {
        return new JSONObject().put("id", id).put("title", title).put("desc", desc).put("icon", "")
                .put("award", award).put("pathurl", path);
    }

    private static String progress(int done, int of, String unit) {
        return done >= of ? "今日已完成" : "今日" + done + "/" + of + unit;
    }

    private static long number(Object o) {
        if (o instanceof Number) return ((Number) o).longValue();
        try {
            return Long.parseLong(String.valueOf(o).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** An award record of the user: what it was for, its coins, now (the coin record, today's coins). */
    static void record(State.User u, String what, int coins) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("type", what);
        r.put("coin", coins);
        r.put("time", System.currentTimeMillis() / 1000);
        u.records.add(r);
    }

    private GameApi() {
    }
}
