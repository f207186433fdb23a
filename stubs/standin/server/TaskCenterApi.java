/*
 * Part of the stand-in server (see StandInServer): the task-centre, walk and download-trial servers
 * (task-async.example and the api.example paths the com.peldevo.taskcenter, walkmodule and shanhu code
 * calls). The user is the one the request's common parameters name ("b": Base64 JSON, its
 * channel_user_id is the app's uid); coins go to that user in State. It answers in the module's
 * envelope ({"status":1,"msg":...,"data":...}; status 0 with a message when refused): the account
 * sync, the ad strategy, the task list (red packets, scenes, 7-day sign-in, daily tasks), the
 * sign-in once a day and its double, the red packets with their cooldowns and multiplier, the super
 * reward offer and its payment, the daily tasks' steps (reward videos, download trials) once a day,
 * the reports, and the walk screen: steps turned into coins, coin bubbles with cooldowns and the
 * milestones the server states, each paid once a day and doubled once after a video.
 */
package standin.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

final class TaskCenterApi {
    static final String UNIT = "金币";
    /** Sign-in coins of days 1-7 in a row; each can be doubled once by a video (is_bei 2). */
    static final int[] SIGN_AWARDS = {10, 20, 30, 40, 50, 60, 100};
    static final int SIGN_BEI = 2;
    /** Red packets: count, coins of packet n (RED_BASE + n * RED_STEP), cooldown seconds of packet n (n * RED_CD). */
    static final int REDS = 5, RED_BASE = 20, RED_STEP = 10, RED_CD = 60, RED_DOUBLING = 2;
    /** The super reward: its coins, the ad platform of its video (3 Pangle), offers paid per day. */
    static final int SUPER_COIN = 300, SUPER_AD = 3, SUPERS_PER_DAY = 1;
    /** Daily tasks: id, action, title, desc, coins per step, steps a day, cooldown seconds between steps. */
    private static final Object[][] DAILY = {
            {201, 38, "看视频领金币", "每天观看3个视频", 30, 3, 30},
            {202, 104, "下载试玩", "下载并打开1个应用", 100, 1, 0},
            {203, 102, "安装体验", "安装视频中的应用并试玩10秒", 200, 1, 0},
    };
    /** The walk screen: milestones (id, steps, coins), the axis the screen draws. */
    private static final int[][] MILESTONES = {{1, 1500, 50}, {2, 3000, 100}, {3, 4500, 150}, {4, 6000, 200}};
    /** Steps per coin when stored steps are turned into coins; seconds between two turns; turns a day. */
    static final int STEPS_PER_COIN = 20, STEP_CD = 60, STEP_TURNS = 10;
    /** Coin bubbles: count, coins, cooldown seconds, picks a day each. */
    static final int BUBBLES = 3, BUBBLE_AWARD = 20, BUBBLE_CD = 300, BUBBLE_PICKS = 5;
    /** A walk reward doubled after a video gets this many times its coins more. */
    static final int WALK_DOUBLING = 2;

    /** What the module's server keeps per user, beside the coins in State. */
    static final class Member {
        LocalDate day = LocalDate.now();
        LocalDate lastSign;
        int signStreak;
        /** Today's daily-task steps and last step time (s) by task id; red packets' and bubbles' next free time (s). */
        final Map<Integer, Integer> taskSteps = new HashMap<>(), taskLast = new HashMap<>();
        final Map<Integer, Long> redNext = new HashMap<>(), bubbleNext = new HashMap<>();
        final Map<Integer, Integer> bubblePicks = new HashMap<>();
        final Map<Integer, Boolean> milestonePaid = new HashMap<>();
        /** Daily tasks whose reward is claimed today. */
        final java.util.Set<Integer> claimed = new java.util.HashSet<>();
        int supersPaid, steps, stepTurns;
        long lastStepTurn;
        /** The log of today's install task (102), named in its report and claim. */
        String installLog(int task) {
            return "lx-" + task + "-" + day;
        }

        /** Open super reward offers (logid). */
        final java.util.Set<Integer> offers = new java.util.HashSet<>();

        /** A new day starts the day's counts again. */
        void today() {
            if (day.equals(LocalDate.now())) return;
            day = LocalDate.now();
            taskSteps.clear();
            taskLast.clear();
            claimed.clear();
            bubblePicks.clear();
            milestonePaid.clear();
            supersPaid = steps = stepTurns = 0;
            lastStepTurn = 0;
        }
    }

    /** An award that can be doubled once: whose, what kind, its coins and multiple. */
    private static final class Award {
        final int uid, coins, times;
        final String kind;
        boolean doubled;

        Award(int uid, String kind, int coins, int times) {
            this.uid = uid;
            this.kind = kind;
            this.coins = coins;
            this.times = times;
        }
    }

    private static final Map<Integer, Member> members = new ConcurrentHashMap<>();
    private static final Map<String, Award> awards = new ConcurrentHashMap<>();
    private static final AtomicInteger ids = new AtomicInteger(5000);

    static void register(StandInServer s) {
        State st = s.state;
        // the account sync: the module's uid is the app's
        s.route("index.php/login/synclogin", c -> {
            State.User u = user(st, c);
            if (u == null) return refuse("请先登录");
            return new JSONObject().put("status", 1).put("msg", "ok")
                    .put("member", new JSONObject().put("uid", u.uid)).toString();
        });
        // the ad strategy: video (5), splash (4), interstitial (1) and express (12) platforms in order
        s.route("index.php/Strategy/info", c -> {
            JSONArray strategys = new JSONArray();
            int[][] orders = {{5, 3, 4}, {4, 3, 4}, {1, 4, 3}, {12, 3, 4}};
            for (int[] o : orders) {
                JSONArray infos = new JSONArray();
                for (int i = 1; i < o.length; i++) {
                    infos.put(new JSONObject().put("plarform_id", o[i]).put("num", 2).put("listorder", i)
                            .put("strategy_type", 1));
                }
                strategys.put(new JSONObject().put("channel_id", c.intParam("channel_id", 0))
                        .put("ad_type", o[0]).put("infos", infos));
            }
            return done(new JSONObject().put("strategys", strategys).put("ads", new JSONArray()));
        });
        s.route("index.php/taskinfo/task_index", c -> withMember(st, c, (u, m) -> taskIndex(u, m)));
        s.route("index.php/taskcenter/sign_award", c -> withMember(st, c, (u, m) -> {
            LocalDate today = LocalDate.now();
            if (today.equals(m.lastSign)) return refuse("今天已经签到过了");
            int day = signDay(m);
            if (c.intParam("sign_id", 0) != day) return refuse("签到日期不对");
            m.signStreak = day;
            m.lastSign = today;
            int coins = SIGN_AWARDS[day - 1];
            return done(pay(u, "sign", coins, SIGN_BEI));
        }));
        s.route("index.php/taskcenter/sign_double", c -> withMember(st, c, (u, m) -> doubled(u, c, "sign", SIGN_BEI - 1)));
        // an install task's app installed and tried (the step), then its reward claimed once a day
        s.route("index.php/seniority/lx_success_report", c -> withMember(st, c, (u, m) -> {
            for (Object[] t : DAILY) {
                int id = (Integer) t[0];
                if ((Integer) t[1] != 102 || !m.installLog(id).equals(c.param("logid", ""))) continue;
                if (c.param("packagename", "").trim().isEmpty()) return refuse("没有安装应用");
                m.taskSteps.put(id, (Integer) t[5]);
                return done(new JSONObject().put("logid", m.installLog(id)));
            }
            return refuse("任务不存在");
        }));
        s.route("index.php/taskcenter/award", c -> withMember(st, c, (u, m) -> {
            Object[] t = daily(c.intParam("taskid", 0));
            if (t == null || (Integer) t[1] != 102) return refuse("任务不存在");
            int id = (Integer) t[0];
            if (m.taskSteps.getOrDefault(id, 0) < (Integer) t[5]) return refuse("任务未完成");
            if (m.claimed.contains(id)) return refuse("今日奖励已领取");
            m.claimed.add(id);
            return done(pay(u, "task", (Integer) t[4], 1).put("task_id", id).put("task_status", 4)
                    .put("ad", SUPER_AD).put("packagename", ""));
        }));
        // one step of a daily task: a reward video (zp/ad_reward) or a finished download trial (zp/shu_award_type)
        s.route("index.php/zp/ad_reward", c -> withMember(st, c, (u, m) -> taskStep(u, m, c, 38)));
        s.route("index.php/zp/shu_award_type", c -> withMember(st, c, (u, m) -> taskStep(u, m, c, 104)));
        s.route("index.php/Index/hongbao_chai", c -> withMember(st, c, (u, m) -> {
            int hid = c.intParam("hid", 0);
            if (hid < 1 || hid > REDS) return refuse("红包不存在");
            long now = now();
            if (m.redNext.getOrDefault(hid, 0L) > now) return refuse("红包还在冷却中");
            m.redNext.put(hid, now + (long) hid * RED_CD);
            JSONObject paid = pay(u, "red", RED_BASE + hid * RED_STEP, RED_DOUBLING);
            return paid.put("status", 1).put("msg", "ok").toString();
        }));
        // a red packet multiplied after a video: its coins times the doubling, once
        s.route("index.php/Index/fanbei", c -> withMember(st, c, (u, m) -> {
            Award a = award(u, c, "red");
            if (a == null) return refuse("奖励已翻倍");
            a.doubled = true;
            int extra = a.coins * a.times;
            JSONObject paid = pay(u, "red_double", extra, 1);
            return new JSONObject().put("status", 1).put("msg", "ok").put("doubling", a.times)
                    .put("data", new JSONObject().put("award_log_id", paid.get("award_log_id"))).toString();
        }));
        // the super reward: an offer (install the app in a video) while the day's are not used up
        s.route("index.php/seniority/sen", c -> withMember(st, c, (u, m) -> {
            if (m.supersPaid >= SUPERS_PER_DAY || !m.offers.isEmpty()) {
                return new JSONObject().put("status", 0).put("msg", "今日超级奖励已领完").toString();
            }
            int logid = ids.incrementAndGet();
            m.offers.add(logid);
            return new JSONObject().put("status", 1).put("msg", "ok").put("coin", SUPER_COIN).put("type", 1)
                    .put("ad", SUPER_AD).put("logid", logid).toString();
        }));
        s.route("index.php/seniority/encourage", c -> withMember(st, c, (u, m) -> {
            if (!m.offers.remove(c.intParam("logid", 0))) return refuse("奖励已领取");
            m.supersPaid++;
            return done(pay(u, "super", SUPER_COIN, 1));
        }));
        // reports: the active day, and a video shown in a scene
        s.route("index.php/adreport/daily_active", c -> withMember(st, c, (u, m) -> {
            u.taskDone.merge("active:" + c.intParam("type", 0) + ":" + LocalDate.now(), 1, Integer::sum);
            return done(new JSONObject());
        }));
        s.route("index.php/adreport", c -> withMember(st, c, (u, m) -> {
            u.taskDone.merge("adreport:" + c.intParam("scene", 0), 1, Integer::sum);
            return done(new JSONObject());
        }));

        // the walk screen
        s.route("index.php/step/index", c -> withMember(st, c, (u, m) -> {
            long now = now();
            JSONArray standards = new JSONArray();
            for (int[] ms : MILESTONES) {
                int status = m.milestonePaid.containsKey(ms[0]) ? 3 : m.steps >= ms[1] ? 2 : 1;
                standards.put(new JSONObject().put("id", ms[0]).put("step", ms[1]).put("award", ms[2])
                        .put("status", status));
            }
            JSONArray bubbles = new JSONArray();
            for (int id = 1; id <= BUBBLES; id++) {
                bubbles.put(new JSONObject().put("id", id).put("cdtime", BUBBLE_CD)
                        .put("sy_time", Math.max(0, m.bubbleNext.getOrDefault(id, 0L) - now))
                        .put("upper_limit", m.bubblePicks.getOrDefault(id, 0) >= BUBBLE_PICKS ? 2 : 1));
            }
            JSONObject dh = new JSONObject().put("is_show", m.stepTurns < STEP_TURNS ? 1 : 0)
                    .put("cdtime", STEP_CD).put("sy_time", Math.max(0, m.lastStepTurn + STEP_CD - now))
                    .put("step_num", m.steps).put("lq_time_sjc", m.lastStepTurn);
            return done(new JSONObject().put("step_standard", standards).put("step_dh", dh).put("step_qp", bubbles));
        }));
        // the steps stored on the phone turned into coins
        s.route("index.php/step/step_to_award", c -> withMember(st, c, (u, m) -> {
            int steps = c.intParam("step_num", 0);
            long now = now();
            if (steps <= 0) return refuse("没有可兑换的步数");
            if (m.stepTurns >= STEP_TURNS) return refuse("今日奖励已达上限，明日再来哦");
            if (m.lastStepTurn + STEP_CD > now) return refuse("兑换太频繁，稍后再来");
            m.steps += steps;
            m.stepTurns++;
            m.lastStepTurn = now;
            return done(pay(u, "walk", Math.max(1, steps / STEPS_PER_COIN), WALK_DOUBLING).put("cdtime", STEP_CD)
                    .put("is_show", m.stepTurns < STEP_TURNS ? 1 : 0).put("step_num", m.steps));
        }));
        s.route("index.php/step/qp_award", c -> withMember(st, c, (u, m) -> {
            int id = c.intParam("task_id", 0);
            if (id < 1 || id > BUBBLES) return refuse("气泡不存在");
            int picks = m.bubblePicks.getOrDefault(id, 0);
            long now = now();
            if (picks >= BUBBLE_PICKS || m.bubbleNext.getOrDefault(id, 0L) > now) {
                return new JSONObject().put("status", 0).put("msg", picks >= BUBBLE_PICKS ? "今日已领完" : "还在冷却中")
                        .put("data", new JSONObject().put("upper_limit", picks >= BUBBLE_PICKS ? 2 : 1)).toString();
            }
            m.bubblePicks.put(id, ++picks);
            m.bubbleNext.put(id, now + BUBBLE_CD);
            return done(pay(u, "walk", BUBBLE_AWARD, WALK_DOUBLING).put("award", BUBBLE_AWARD)
                    .put("cdtime", BUBBLE_CD).put("upper_limit", picks >= BUBBLE_PICKS ? 2 : 1));
        }));
        // a milestone's coins, once the steps the server has reach it, once a day
        s.route("index.php/step/standard_award", c -> withMember(st, c, (u, m) -> {
            int id = c.intParam("task_id", 0);
            for (int[] ms : MILESTONES) {
                if (ms[0] != id) continue;
                if (m.steps < ms[1]) return refuse("步数未达标，继续努力");
                if (m.milestonePaid.containsKey(id)) return refuse("今日已领取");
                m.milestonePaid.put(id, true);
                return done(pay(u, "walk", ms[2], WALK_DOUBLING));
            }
            return refuse("没有这个目标");
        }));
        s.route("index.php/step/standard_fanbei", c -> withMember(st, c, (u, m) -> walkDouble(u, c)));
        s.route("index.php/step/qp_fanbei", c -> withMember(st, c, (u, m) -> walkDouble(u, c)));
    }

    private interface MemberRoute {
        String answer(State.User u, Member m) throws Exception;
    }

    /** Runs the route for the user the request names, with the day's counts up to date. */
    private static String withMember(State st, StandInServer.Call c, MemberRoute route) throws Exception {
        State.User u = user(st, c);
        if (u == null) return refuse("请先登录");
        Member m = members.computeIfAbsent(u.uid, k -> new Member());
        synchronized (u) {
            m.today();
            return route.answer(u, m);
        }
    }

    /** The app's user that the common parameters ("b") name by channel_user_id. */
    static State.User user(State st, StandInServer.Call c) {
        try {
            String json = new String(Base64.getUrlDecoder().decode(c.param("b", "")), StandardCharsets.UTF_8);
            return st.users.get(Integer.parseInt(new JSONObject(json).optString("channel_user_id").trim()));
        } catch (Exception e) {
            return null;
        }
    }

    private static String taskIndex(State.User u, Member m) throws Exception {
        long now = now();
        JSONArray reds = new JSONArray();
        for (int hid = 1; hid <= REDS; hid++) {
            reds.put(new JSONObject().put("itemid", hid).put("cdtime", hid * RED_CD)
                    .put("now_cdtime", Math.max(0, m.redNext.getOrDefault(hid, 0L) - now)));
        }
        // the scenes: the walk screen (action 1 opens the activity named by actionvalue)
        JSONArray scenes = new JSONArray().put(new JSONObject().put("itemid", 50).put("icon", "").put("action", 1)
                .put("actionvalue", "com.peldevo.walkmodule.activity.WalkAct"));
        boolean signed = LocalDate.now().equals(m.lastSign);
        JSONArray info = new JSONArray();
        for (int d = 1; d <= SIGN_AWARDS.length; d++) {
            info.put(new JSONObject().put("id", d).put("num", d).put("is_bei", SIGN_BEI).put("type", 1)
                    .put("act_min_amount", SIGN_AWARDS[d - 1]).put("show_min_amount", SIGN_AWARDS[d - 1] * 10000)
                    .put("show_max_amount", SIGN_AWARDS[d - 1] * 10000));
        }
        String rules = "<p>每天签到领" + UNIT + "，连续签到" + SIGN_AWARDS.length + "天奖励更多，断签从第1天重新开始。</p>";
        JSONObject signs = new JSONObject().put("content", Base64.getEncoder().encodeToString(rules.getBytes(StandardCharsets.UTF_8)))
                .put("task", new JSONArray()).put("gl_task", "").put("info", info)
                .put("user", new JSONObject().put("sign_day", signed ? m.signStreak : signDay(m)).put("is_sign", signed ? 2 : 1));
        JSONArray daily = new JSONArray();
        for (Object[] t : DAILY) {
            int id = (Integer) t[0], num = (Integer) t[5], done = m.taskSteps.getOrDefault(id, 0);
            int wait = (int) Math.max(0, m.taskLast.getOrDefault(id, 0) + (Integer) t[6] - now);
            // an install task (102): its step is the reported install, its reward is claimed (status 3 until then)
            boolean install = (Integer) t[1] == 102;
            int status = install && m.claimed.contains(id) ? 4 : done >= num ? (install ? 3 : 4) : 1;
            daily.put(new JSONObject().put("id", id).put("itemid", id)
                    .put("action", t[1]).put("actionvalue", "").put("title", t[2]).put("desc", t[3]).put("icon", "")
                    .put("unit", UNIT).put("amount", t[4]).put("is_bei", 1).put("vtimes", done).put("num", num)
                    .put("task_status", status)
                    .put("sy_time", wait).put("cdtime", t[6]).put("logid", install ? m.installLog(id) : "")
                    .put("ad", install ? SUPER_AD : 0).put("packagename", ""));
        }
        return done(new JSONObject().put("hongbaos", reds).put("scenes", scenes).put("signs", signs)
                .put("task_list", new JSONObject().put("novice", new JSONArray()).put("daily", daily)));
    }

    /** The day of the 7-day strip that today's sign-in is: the next in a row, or day 1 again. */
    private static int signDay(Member m) {
        boolean inRow = m.lastSign != null && m.lastSign.plusDays(1).equals(LocalDate.now());
        return inRow ? m.signStreak % SIGN_AWARDS.length + 1 : 1;
    }

    private static Object[] daily(int id) {
        for (Object[] t : DAILY) if ((Integer) t[0] == id) return t;
        return null;
    }

    /** A step of a daily task of this action: paid per step, up to the task's steps a day, after its cooldown. */
    private static String taskStep(State.User u, Member m, StandInServer.Call c, int action) throws Exception {
        Object[] t = daily(c.intParam("task_id", 0));
        if (t == null || (Integer) t[1] != action) return refuse("任务不存在");
        int id = (Integer) t[0], done = m.taskSteps.getOrDefault(id, 0);
        if (done >= (Integer) t[5]) return refuse("今日任务已完成");
        int now = (int) now();
        if (m.taskLast.getOrDefault(id, 0) + (Integer) t[6] > now) return refuse("稍后再来");
        m.taskSteps.put(id, done + 1);
        m.taskLast.put(id, now);
        return done(pay(u, "task", (Integer) t[4], 1));
    }

    /** Doubles a sign-in award once: its coins times extra more. */
    private static String doubled(State.User u, StandInServer.Call c, String kind, int extra) throws Exception {
        Award a = award(u, c, kind);
        if (a == null) return refuse("奖励已翻倍");
        a.doubled = true;
        return done(pay(u, kind + "_double", a.coins * extra, 1));
    }

    private static String walkDouble(State.User u, StandInServer.Call c) throws Exception {
        Award a = award(u, c, "walk");
        if (a == null) return refuse("奖励已翻倍");
        a.doubled = true;
        JSONObject paid = pay(u, "walk_double", a.coins * a.times, 1);
        return done(new JSONObject().put("doubling", a.times).put("award_log_id", paid.get("award_log_id")));
    }

    /** The user's award of this kind named by the request's logid that is not doubled yet, or null. */
    private static Award award(State.User u, StandInServer.Call c, String kind) {
        Award a = awards.get(c.param("logid", ""));
        return a == null || a.uid != u.uid || !a.kind.equals(kind) || a.doubled ? null : a;
    }

    /** Credits coins to the user and records them; the answer's data names the award (logid). */
    private static JSONObject pay(State.User u, String kind, int coins, int times) throws Exception {
        String logid = String.valueOf(ids.incrementAndGet());
        awards.put(logid, new Award(u.uid, kind, coins, times));
        u.coins += coins;
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("type", kind);
        r.put("coin", coins);
        r.put("time", now());
        u.records.add(r);
        return new JSONObject().put("amount", coins).put("award", coins).put("logid", logid).put("unit", UNIT)
                .put("award_log_id", logid);
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static String done(JSONObject data) throws Exception {
        return new JSONObject().put("status", 1).put("msg", "ok").put("data", data).toString();
    }

    private static String refuse(String msg) throws Exception {
        return new JSONObject().put("status", 0).put("msg", msg).toString();
    }

    private TaskCenterApi() {
    }
}
