/*
 * Part of the stand-in server (see StandInServer): the task-centre, walk and download-trial paths
 * (com.peldevo.taskcenter, walkmodule, shanhu) of the scene module's server, on the hosts the code calls
 * (task-async.example, api.example). It is one server with SceneApi: the user is SceneApi's scene user
 * (the uid in "b" that login/synclogin handed out), coins go to its one balance (the credits that the
 * module's coin figures and gold exchange show), awards and their doubles are SceneApi's, and SceneApi
 * answers the account sync, the reports and the super reward (seniority/sen, encourage). Here: the ad
 * strategy, the task list (red packets, scenes, 7-day sign-in, daily tasks), the sign-in once a day and
 * its double, the red packets with their cooldowns and multiplier, the daily tasks' steps (reward
 * videos, download trials, the install and pull-alive tasks' reports, the web task's turntable draws), the
 * claimed tasks' awards once a day, each doubled once after a video, and the walk screen: steps
 * turned into coins, coin bubbles with cooldowns and the milestones the server states, each paid once a
 * day and multiplied once after a video. Answers are in the module's envelope
 * ({"status":1,"msg":...,"data":...}; status 0 with a message when refused).
 */
package standin.server;

import static standin.server.SceneApi.OK;
import static standin.server.SceneApi.REFUSED;
import static standin.server.SceneApi.UNIT;
import static standin.server.SceneApi.awarded;
import static standin.server.SceneApi.doubled;
import static standin.server.SceneApi.on;
import static standin.server.SceneApi.status;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.Base64;

final class TaskCenterApi {
    /** Sign-in coins of days 1-7 in a row; each can be doubled once by a video (is_bei 2). */
    static final int[] SIGN_AWARDS = {10, 20, 30, 40, 50, 60, 100};
    static final int SIGN_BEI = 2;
    /** Red packets: count, coins of packet n (RED_BASE + n * RED_STEP), cooldown seconds of packet n (n * RED_CD). */
    static final int REDS = 5, RED_BASE = 20, RED_STEP = 10, RED_CD = 60;
    /** A red packet's or a walk reward's video adds this many times its coins. */
    static final int DOUBLING = 2;
    /** The ad platform of the install task's video (3 Pangle). */
    static final int INSTALL_AD = 3;
    /**
     * Daily tasks: id, action, title, desc, coins per step (or of the claim), steps a day, cooldown seconds
     * between steps. Claimed (status 3, then 4): the install (102), pull-alive (103) and web (6) tasks.
     */
    private static final Object[][] DAILY = {
            {201, 38, "看视频领金币", "每天观看3个视频", 30, 3, 30},
            {202, 104, "下载试玩", "下载并打开1个应用", 100, 1, 0},
            {203, 102, "安装体验", "安装视频中的应用并试玩10秒", 200, 1, 0},
            {204, 6, "幸运大转盘", "转动幸运大转盘2次", 50, 2, 0},
            {205, 103, "打开应用", "打开已安装的应用试玩10秒", 150, 1, 0},
    };
    /** The web task's page (the scene module's turntable, whose draws are its steps); the pull-alive task's apps. */
    static final String WEB_TASK_PAGE = "https://api.example/index.php/Zhuanpan/index";
    static final String PULL_APPS = "com.example.pull.news,com.example.pull.music";
    /** The walk screen: milestones (id, steps, coins), the axis the screen draws. */
    private static final int[][] MILESTONES = {{1, 1500, 50}, {2, 3000, 100}, {3, 4500, 150}, {4, 6000, 200}};
    /** Steps per coin when stored steps are turned into coins; seconds between two turns; turns a day. */
    static final int STEPS_PER_COIN = 20, STEP_CD = 60, STEP_TURNS = 10;
    /** Coin bubbles: count, coins, cooldown seconds, picks a day each. */
    static final int BUBBLES = 3, BUBBLE_AWARD = 20, BUBBLE_CD = 300, BUBBLE_PICKS = 5;

    static void register(StandInServer s) {
        String async = "task-async.example", api = "api.example";
        // the ad strategy: video (5), splash (4), interstitial (1) and express (12) platforms in order
        s.route(async + "/index.php/Strategy/info", c -> {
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
            return done(new JSONObject().put("strategys", strategys).put("ads", new JSONArray())).toString();
        });
        on(s, async, "taskinfo/task_index", (c, p) -> taskIndex(p));
        // the sign-in: the day of the strip it is, kept under today's date
        on(s, async, "taskcenter/sign_award", (c, p) -> {
            if (p.today("sign") > 0) return status(REFUSED, "今天已经签到过了");
            int day = signDay(p);
            if (c.intParam("sign_id", 0) != day) return status(REFUSED, "签到日期不对");
            p.done.put("sign:" + LocalDate.now(), day);
            return awarded(p, SIGN_AWARDS[day - 1]);
        });
        on(s, async + " " + api, "taskcenter/sign_double", (c, p) -> doubled(p, c.intParam("logid", 0), SIGN_BEI - 1));
        // an install task's app installed and tried (the step), then its reward claimed once a day
        on(s, api, "seniority/lx_success_report", (c, p) -> {
            for (Object[] t : DAILY) {
                int id = (Integer) t[0];
                if ((Integer) t[1] != 102 || !reportLog(id).equals(c.param("logid", ""))) continue;
                if (c.param("packagename", "").trim().isEmpty()) return status(REFUSED, "没有安装应用");
                p.done.put("task" + id + ":" + LocalDate.now(), (Integer) t[5]);
                return done(new JSONObject().put("logid", reportLog(id)));
            }
            return status(REFUSED, "任务不存在");
        });
        // a pull-alive task's app opened and tried (the step): one of the task's apps, once a day
        on(s, api, "seniority/lh_success_report", (c, p) -> {
            int id = 0;
            for (Object[] t : DAILY) if ((Integer) t[1] == 103) id = (Integer) t[0];
            if (!("," + PULL_APPS + ",").contains("," + c.param("packagename", "-") + ",")) return status(REFUSED, "应用不在任务中");
            if (p.today("task" + id) >= (Integer) daily(id)[5]) return status(REFUSED, "今日任务已完成");
            p.count("task" + id);
            return done(new JSONObject().put("logid", reportLog(id)));
        });
        // a claimed task's award, once a day once its steps are done; the claim keeps the award's log
        on(s, async, "taskcenter/award", (c, p) -> {
            Object[] t = daily(c.intParam("taskid", 0));
            if (t == null || !claimed(t)) return status(REFUSED, "任务不存在");
            int id = (Integer) t[0];
            if (steps(p, t) < (Integer) t[5]) return status(REFUSED, "任务未完成");
            if (p.today("claim" + id) > 0) return status(REFUSED, "今日奖励已领取");
            JSONObject out = awarded(p, (Integer) t[4]);
            p.done.put("claim" + id + ":" + LocalDate.now(), out.getJSONObject("data").getInt("logid"));
            out.getJSONObject("data").put("task_id", id).put("task_status", 4).put("ad", (Integer) t[1] == 102 ? INSTALL_AD : 0)
                    .put("packagename", (Integer) t[1] == 103 ? PULL_APPS : "");
            return out;
        });
        // a claimed task's award, doubled once by the claim dialog's video
        on(s, api, "taskcenter/award_double", (c, p) -> {
            Object[] t = daily(c.intParam("task_id", 0));
            int log = t == null ? 0 : p.today("claim" + t[0]);
            if (log == 0 || log != c.intParam("logid", 0)) return status(REFUSED, "奖励不存在");
            return doubled(p, log, SceneApi.BEI - 1);
        });
        // one step of a daily task: a reward video (zp/ad_reward) or a finished download trial (zp/shu_award_type)
        on(s, api, "zp/ad_reward", (c, p) -> taskStep(p, c, 38));
        on(s, api, "zp/shu_award_type", (c, p) -> taskStep(p, c, 104));
        on(s, async, "Index/hongbao_chai", (c, p) -> {
            int hid = c.intParam("hid", 0), now = now();
            if (hid < 1 || hid > REDS) return status(REFUSED, "红包不存在");
            if (p.done.getOrDefault("red" + hid, 0) > now) return status(REFUSED, "红包还在冷却中");
            p.done.put("red" + hid, now + hid * RED_CD);
            return awarded(p, RED_BASE + hid * RED_STEP).getJSONObject("data").put("status", OK).put("msg", "ok");
        });
        on(s, api, "Index/fanbei", (c, p) -> doubled(p, c.intParam("logid", 0), DOUBLING).put("doubling", DOUBLING));

        // the walk screen: the steps the server has today, its milestones and bubbles
        on(s, async, "step/index", (c, p) -> {
            int now = now(), steps = p.today("steps"), last = p.done.getOrDefault("stepAt", 0);
            JSONArray standards = new JSONArray();
            for (int[] ms : MILESTONES) {
                int status = p.today("goal" + ms[0]) > 0 ? 3 : steps >= ms[1] ? 2 : 1;
                standards.put(new JSONObject().put("id", ms[0]).put("step", ms[1]).put("award", ms[2])
                        .put("status", status));
            }
            JSONArray bubbles = new JSONArray();
            for (int id = 1; id <= BUBBLES; id++) {
                bubbles.put(new JSONObject().put("id", id).put("cdtime", BUBBLE_CD)
                        .put("sy_time", Math.max(0, p.done.getOrDefault("bubbleAt" + id, 0) - now))
                        .put("upper_limit", p.today("bubble" + id) >= BUBBLE_PICKS ? 2 : 1));
            }
            JSONObject dh = new JSONObject().put("is_show", p.today("stepTurn") < STEP_TURNS ? 1 : 0)
                    .put("cdtime", STEP_CD).put("sy_time", Math.max(0, last + STEP_CD - now))
                    .put("step_num", steps).put("lq_time_sjc", last);
            return done(new JSONObject().put("step_standard", standards).put("step_dh", dh).put("step_qp", bubbles));
        });
        // the steps stored on the phone turned into coins
        on(s, async, "step/step_to_award", (c, p) -> {
            int steps = c.intParam("step_num", 0), now = now();
            if (steps <= 0) return status(REFUSED, "没有可兑换的步数");
            if (p.today("stepTurn") >= STEP_TURNS) return status(REFUSED, "今日奖励已达上限，明日再来哦");
            if (p.done.getOrDefault("stepAt", 0) + STEP_CD > now) return status(REFUSED, "兑换太频繁，稍后再来");
            int total = p.done.merge("steps:" + LocalDate.now(), steps, Integer::sum), turns = p.count("stepTurn");
            p.done.put("stepAt", now);
            JSONObject out = awarded(p, Math.max(1, steps / STEPS_PER_COIN));
            out.getJSONObject("data").put("cdtime", STEP_CD).put("is_show", turns < STEP_TURNS ? 1 : 0).put("step_num", total);
            return out;
        });
        on(s, async, "step/qp_award", (c, p) -> {
            int id = c.intParam("task_id", 0), picks = p.today("bubble" + id), now = now();
            if (id < 1 || id > BUBBLES) return status(REFUSED, "气泡不存在");
            if (picks >= BUBBLE_PICKS || p.done.getOrDefault("bubbleAt" + id, 0) > now) {
                return status(REFUSED, picks >= BUBBLE_PICKS ? "今日已领完" : "还在冷却中")
                        .put("data", new JSONObject().put("upper_limit", picks >= BUBBLE_PICKS ? 2 : 1));
            }
            picks = p.count("bubble" + id);
            p.done.put("bubbleAt" + id, now + BUBBLE_CD);
            JSONObject out = awarded(p, BUBBLE_AWARD);
            out.getJSONObject("data").put("cdtime", BUBBLE_CD).put("upper_limit", picks >= BUBBLE_PICKS ? 2 : 1);
            return out;
        });
        // a milestone's coins, once the steps the server has reach it, once a day
        on(s, async, "step/standard_award", (c, p) -> {
            int id = c.intParam("task_id", 0);
            for (int[] ms : MILESTONES) {
                if (ms[0] != id) continue;
                if (p.today("steps") < ms[1]) return status(REFUSED, "步数未达标，继续努力");
                if (p.today("goal" + id) > 0) return status(REFUSED, "今日已领取");
                p.count("goal" + id);
                return awarded(p, ms[2]);
            }
            return status(REFUSED, "没有这个目标");
        });
        SceneApi.Handler walkDouble = (c, p) -> {
            JSONObject out = doubled(p, c.intParam("logid", 0), DOUBLING);
            if (out.has("data")) out.getJSONObject("data").put("doubling", DOUBLING);
            return out;
        };
        on(s, api, "step/standard_fanbei", walkDouble);
        on(s, api, "step/qp_fanbei", walkDouble);
    }

    private static JSONObject taskIndex(SceneApi.Player p) throws Exception {
        int now = now();
        JSONArray reds = new JSONArray();
        for (int hid = 1; hid <= REDS; hid++) {
            reds.put(new JSONObject().put("itemid", hid).put("cdtime", hid * RED_CD)
                    .put("now_cdtime", Math.max(0, p.done.getOrDefault("red" + hid, 0) - now)));
        }
        // the scenes: the walk screen (action 1 opens the activity named by actionvalue)
        JSONArray scenes = new JSONArray().put(new JSONObject().put("itemid", 50).put("icon", "").put("action", 1)
                .put("actionvalue", "com.peldevo.walkmodule.activity.WalkAct"));
        int signed = p.today("sign");
        JSONArray info = new JSONArray();
        for (int d = 1; d <= SIGN_AWARDS.length; d++) {
            info.put(new JSONObject().put("id", d).put("num", d).put("is_bei", SIGN_BEI).put("type", 1)
                    .put("act_min_amount", SIGN_AWARDS[d - 1]).put("show_min_amount", SIGN_AWARDS[d - 1] * 10000)
                    .put("show_max_amount", SIGN_AWARDS[d - 1] * 10000));
        }
        String rules = "<p>每天签到领" + UNIT + "，连续签到" + SIGN_AWARDS.length + "天奖励更多，断签从第1天重新开始。</p>";
        JSONObject signs = new JSONObject().put("content", Base64.getEncoder().encodeToString(rules.getBytes(StandardCharsets.UTF_8)))
                .put("task", new JSONArray()).put("gl_task", "").put("info", info)
                .put("user", new JSONObject().put("sign_day", signed > 0 ? signed : signDay(p)).put("is_sign", signed > 0 ? 2 : 1));
        JSONArray daily = new JSONArray();
        for (Object[] t : DAILY) {
            int id = (Integer) t[0], num = (Integer) t[5], done = steps(p, t);
            int wait = Math.max(0, p.done.getOrDefault("taskAt" + id, 0) + (Integer) t[6] - now);
            // a claimed task: claimed once its steps are done (status 3 until then); its award can be doubled
            // (is_bei 2, the multiple it reaches) until it is
            boolean claimed = claimed(t), install = (Integer) t[1] == 102;
            int log = p.today("claim" + id);
            int status = log > 0 ? 4 : done >= num ? (claimed ? 3 : 4) : 1;
            daily.put(new JSONObject().put("id", id).put("itemid", id)
                    .put("action", t[1]).put("actionvalue", (Integer) t[1] == 6 ? WEB_TASK_PAGE : "").put("title", t[2])
                    .put("desc", t[3]).put("icon", "").put("unit", UNIT).put("amount", t[4])
                    .put("is_bei", claimed && (log == 0 || !p.awards.get(log).doubled) ? SceneApi.BEI : 1)
                    .put("vtimes", done).put("num", num).put("task_status", status)
                    .put("sy_time", wait).put("cdtime", t[6]).put("logid", install ? reportLog(id) : "")
                    .put("ad", install ? INSTALL_AD : 0).put("packagename", (Integer) t[1] == 103 ? PULL_APPS : ""));
        }
        return done(new JSONObject().put("hongbaos", reds).put("scenes", scenes).put("signs", signs)
                .put("task_list", new JSONObject().put("novice", new JSONArray()).put("daily", daily)));
    }

    /** The day of the 7-day strip that today's sign-in is: the one after yesterday's, or day 1 again. */
    private static int signDay(SceneApi.Player p) {
        return p.done.getOrDefault("sign:" + LocalDate.now().minusDays(1), 0) % SIGN_AWARDS.length + 1;
    }

    /** The log of today's install or pull-alive task, named in its report and claim. */
    private static String reportLog(int task) {
        return "log-" + task + "-" + LocalDate.now();
    }

    /** Whether a daily task's award is claimed (install, pull-alive and web tasks), not paid per step. */
    private static boolean claimed(Object[] t) {
        int action = (Integer) t[1];
        return action == 102 || action == 103 || action == 6;
    }

    /** Today's steps of a daily task: the web task's are the turntable draws, the others' their own. */
    private static int steps(SceneApi.Player p, Object[] t) {
        return (Integer) t[1] == 6 ? p.today("draw") : p.today("task" + t[0]);
    }

    private static Object[] daily(int id) {
        for (Object[] t : DAILY) if ((Integer) t[0] == id) return t;
        return null;
    }

    /** A step of a daily task of this action: paid per step, up to the task's steps a day, after its cooldown. */
    private static JSONObject taskStep(SceneApi.Player p, StandInServer.Call c, int action) throws Exception {
        Object[] t = daily(c.intParam("task_id", 0));
        if (t == null || (Integer) t[1] != action) return status(REFUSED, "任务不存在");
        int id = (Integer) t[0], now = now();
        if (p.today("task" + id) >= (Integer) t[5]) return status(REFUSED, "今日任务已完成");
        if (p.done.getOrDefault("taskAt" + id, 0) + (Integer) t[6] > now) return status(REFUSED, "稍后再来");
        p.count("task" + id);
        p.done.put("taskAt" + id, now);
        return awarded(p, (Integer) t[4]);
    }

    private static int now() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    private static JSONObject done(JSONObject data) throws Exception {
        return status(OK, "ok").put("data", data);
    }

    private TaskCenterApi() {
    }
}
