/*
 * Part of the stand-in server (see StandInServer): the scene module's servers (com.peldevo.scenemodule):
 * api.example, task.api.example, task.service.example, task-server.example and task-async.example's
 * bu/reward_double and seniority/sen. A request names its scene user by the uid inside its "b" parameter
 * (the module's common parameters, Base64 JSON); login/synclogin maps a channel's user to a scene user and
 * a token.
 * Each scene user has a coin balance and award records: a turntable draw, scratch card, quiz or idiom
 * answer or fragment draw credits its coins once, each award doubles once, an exchange (channeldh)
 * lowers the balance and is refused past it. The pages' own calls (Zhuanpan/draw, guaka/draw,
 * Wenda/question, Wenda/answer, debris/draw) are answered here too. Answers are in the module's shape:
 * {"status":1,"msg":...} (0 refused, 3 not signed in) with the fields its beans read. The scene user,
 * its balance, awards, doubles and super rewards are those of the task centre's paths too (TaskCenterApi).
 */
package standin.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

final class SceneApi {
    static final String UNIT = "金币";
    /** Coins per yuan of the gold exchange, and the least coins one exchange takes. */
    static final int CHANNEL_RATE = 10000, MIN_EXCHANGE = 1000, LOG_PAGE_SIZE = 10;
    /** Turntable draws and scratch cards a day; their prizes in turn. */
    static final int DRAWS_PER_DAY = 10, CARDS_PER_DAY = 5;
    private static final int[] TURNTABLE = {18, 30, 50, 88, 25, 66}, CARD = {20, 40, 60};
    /** Extra coins of the turntable's milestone reward (Zhuanpan/additReward). */
    static final int ADDIT_AWARD = 50;
    /** Idiom answers a day, coins of a right one; the milestones: answers needed and coins. */
    static final int IDIOM_HITS_PER_DAY = 20, IDIOM_AWARD = 30;
    private static final int[][] MILESTONES = {{1, 3, 100}, {2, 10, 300}, {3, 30, 1000}};
    /** Coins of a right quiz answer; right answers per quiz level, and coins per level of its bonus. */
    static final int QA_AWARD = 20, QA_LEVEL_STEP = 3, QA_BONUS = 50;
    /** Fragment draws a day; fragments of a whole phone; coins of a gold draw. */
    static final int FRAG_DRAWS_PER_DAY = 5, FRAGS_PER_PHONE = 10, FRAG_GOLD = 20;
    /** The multiple a doubled award reaches. */
    static final int BEI = 2;
    /** Coins of a super reward; the apps it promotes (opening one for 15 s pays once a day). */
    static final int SUPER_AWARD = 200;
    static final String PROMOTED = "com.example.promo.reader,com.example.promo.weather";
    static final int OK = 1, REFUSED = 0, NOT_SIGNED_IN = 3;

    /** Idiom, its meaning, its source: the bank of the idiom game and of the quiz. */
    private static final String[][] IDIOMS = {
            {"画蛇添足", "比喻做了多余的事，反而不恰当。", "《战国策·齐策二》"},
            {"守株待兔", "比喻死守狭隘经验，不知变通。", "《韩非子·五蠹》"},
            {"亡羊补牢", "比喻出了问题以后想办法补救。", "《战国策·楚策四》"},
            {"对牛弹琴", "比喻对不懂道理的人讲道理。", "汉·牟融《理惑论》"},
            {"井底之蛙", "比喻见识狭窄的人。", "《庄子·秋水》"},
            {"掩耳盗铃", "比喻自己欺骗自己。", "《吕氏春秋·自知》"},
    };

    /** One award: its coins (or fragments), the multiple its double reaches, and whether it was doubled. */
    static final class Award {
        final int coins, frags;
        boolean doubled;

        Award(int coins, int frags) {
            this.coins = coins;
            this.frags = frags;
        }
    }

    /** A scene user: the channel's user it belongs to, its token, balance, awards and games. */
    static final class Player {
        final int uid;
        final String channel;
        String token = UUID.randomUUID().toString().replace("-", "");
        int credits, frags, idiom, quiz = -1, rightAnswers, idiomsRight;
        /** Counts and once-keys; a key with the day in it counts for that day. */
        final Map<String, Integer> done = new LinkedHashMap<>();
        final Map<Integer, Award> awards = new LinkedHashMap<>();
        final List<JSONObject> exchanges = new ArrayList<>();

        Player(int uid, String channel) {
            this.uid = uid;
            this.channel = channel;
        }

        int today(String what) {
            return done.getOrDefault(what + ":" + LocalDate.now(), 0);
        }

        int count(String what) {
            return done.merge(what + ":" + LocalDate.now(), 1, Integer::sum);
        }

        /** Credits coins (or fragments) as a new award; returns its log id. */
        int award(int coins, int frags) {
            int id = NEXT_LOG.getAndIncrement();
            awards.put(id, new Award(coins, frags));
            credits += coins;
            this.frags += frags;
            done.merge("coins:" + LocalDate.now(), coins, Integer::sum);
            return id;
        }
    }

    private static final AtomicInteger NEXT_UID = new AtomicInteger(50001), NEXT_LOG = new AtomicInteger(900001);
    /** The scene users by uid, and by channel and channel user ("20032:10001"). */
    static final Map<Integer, Player> PLAYERS = new ConcurrentHashMap<>();
    private static final Map<String, Player> BY_CHANNEL = new ConcurrentHashMap<>();

    interface Handler {
        JSONObject answer(StandInServer.Call c, Player p) throws Exception;
    }

    static void register(StandInServer s) {
        String api = "api.example", taskApi = "task.api.example", service = "task.service.example";
        // the account sync: the channel's user gets its scene user (made on first sync) and a token
        s.route(api + "/index.php/login/synclogin", c -> {
            JSONObject b = common(c);
            String channel = b.optString("channel_id") + ":" + b.optString("channel_user_id");
            if (b.optString("channel_id").isEmpty() || b.optString("channel_user_id").isEmpty()) {
                return status(REFUSED, "缺少渠道信息").toString();
            }
            Player p = BY_CHANNEL.computeIfAbsent(channel, k -> {
                Player n = new Player(NEXT_UID.getAndIncrement(), k);
                PLAYERS.put(n.uid, n);
                return n;
            });
            return status(OK, "ok").put("member", new JSONObject().put("uid", p.uid).put("token", p.token)).toString();
        });
        on(s, api, "adreport/daily_active", (c, p) -> count(p, "active" + c.param("type", "")));
        on(s, api, "adreport", (c, p) -> count(p, "video" + c.param("scene", "")));

        // balance and exchange into the channel's money
        on(s, api, "Mycenter/mycenter", (c, p) -> status(OK, "ok").put("data", new JSONObject()
                .put("credits", p.credits).put("todaycoin", p.today("coins")).put("channel_rate", CHANNEL_RATE)
                .put("money", p.credits * 100 / CHANNEL_RATE / 100.0).put("unit", UNIT)));
        on(s, api, "channeldh/convert", (c, p) -> {
            int coins = c.intParam("coins", 0);
            if (!p.token.equals(c.param("token", ""))) return status(NOT_SIGNED_IN, "token无效");
            if (coins < MIN_EXCHANGE) return status(REFUSED, "最少兑换" + MIN_EXCHANGE + UNIT);
            if (coins > p.credits) return status(REFUSED, "余额不足");
            p.credits -= coins;
            p.exchanges.add(0, new JSONObject().put("coins", coins)
                    .put("amount", String.format("%.2f", coins / (double) CHANNEL_RATE))
                    .put("edittime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"))));
            return status(OK, "兑换成功");
        });
        on(s, api, "channeldh/logs", (c, p) -> {
            int from = (Math.max(1, c.intParam("page", 1)) - 1) * LOG_PAGE_SIZE;
            JSONArray list = new JSONArray();
            for (int i = from; i < Math.min(from + LOG_PAGE_SIZE, p.exchanges.size()); i++) list.put(p.exchanges.get(i));
            return status(OK, "ok").put("data", list);
        });

        // the turntable and scratch-card pages: a draw credits its prize; a video adds the milestone reward
        on(s, api, "Zhuanpan/draw", (c, p) -> prize(p, "draw", DRAWS_PER_DAY, TURNTABLE));
        on(s, api, "guaka/draw", (c, p) -> prize(p, "card", CARDS_PER_DAY, CARD).put("vonum", 3));
        on(s, service, "Zhuanpan/additReward", (c, p) -> {
            int times = c.intParam("times", 0);
            if (times <= 0 || p.today("draw") < times) return status(REFUSED, "抽奖次数不足");
            if (p.count("addit" + times) > 1) return status(REFUSED, "奖励已领取");
            return awarded(p, ADDIT_AWARD);
        });

        // the idiom game: the day's question, an answer (once per question), the milestone rewards
        on(s, taskApi, "bu/idiom", (c, p) -> idiom(p, status(OK, "ok")).put("correct_sum", p.idiomsRight)
                .put("active_rule", "每天可答" + IDIOM_HITS_PER_DAY + "题，答对一题得" + IDIOM_AWARD + UNIT
                        + "，累计答对可领额外奖励").put("is_ey_open", 1));
        on(s, taskApi, "bu/submit_idiom", (c, p) -> {
            if (p.today("idiom") >= IDIOM_HITS_PER_DAY) return status(REFUSED, "今日次数已用完");
            if (c.intParam("idiom_id", 0) != p.idiom + 1) return status(REFUSED, "题目已过期，请重新答题");
            String[] asked = IDIOMS[p.idiom % IDIOMS.length], shown = IDIOMS[(p.idiom + 5) % IDIOMS.length];
            boolean right = String.valueOf(asked[0].charAt(p.idiom % 4)).equals(c.param("answer", ""));
            p.count("idiom");
            JSONObject out = status(OK, "ok").put("is_correct", right ? 1 : 0).put("is_fail_award", 2)
                    .put("cy1", asked[0]).put("explain1", asked[1]).put("chu1", asked[2])
                    .put("cy2", shown[0]).put("explain2", shown[1]).put("chu2", shown[2]);
            if (right) {
                p.idiomsRight++;
                int log = p.award(IDIOM_AWARD, 0);
                out.put("gold", IDIOM_AWARD).put("bei", BEI).put("logid", log).put("award_log_id", String.valueOf(log));
            }
            p.idiom++;
            return idiom(p, out).put("correct_sum", p.idiomsRight);
        });
        Handler milestones = (c, p) -> {
            JSONArray list = new JSONArray();
            for (int claimed = 0; claimed < 2; claimed++) {
                for (int[] m : MILESTONES) {
                    boolean done = p.done.containsKey("milestone" + m[0]);
                    if (done != (claimed == 1)) continue;
                    list.put(new JSONObject().put("id", m[0]).put("num", m[1]).put("gold", m[2])
                            .put("status", done ? 2 : p.idiomsRight >= m[1] ? 1 : 0)
                            .put("limit", Math.max(0, m[1] - p.idiomsRight)));
                }
            }
            return status(OK, "ok").put("list", list);
        };
        on(s, api + " " + taskApi, "bu/reward_list", milestones);
        on(s, api, "bu/get_reward", (c, p) -> {
            for (int[] m : MILESTONES) {
                if (m[0] != c.intParam("id", 0)) continue;
                if (p.idiomsRight < m[1]) return status(REFUSED, "还差" + (m[1] - p.idiomsRight) + "题");
                if (p.done.putIfAbsent("milestone" + m[0], 1) != null) return status(REFUSED, "奖励已领取");
                return awarded(p, m[2]);
            }
            return status(REFUSED, "奖励不存在");
        });

        // the quiz page: a question from the bank, an answer (once per question), revive and level bonus
        on(s, api, "Wenda/question", (c, p) -> {
            p.quiz = p.rightAnswers + p.count("quiz");
            String[] q = IDIOMS[p.quiz % IDIOMS.length];
            return status(OK, "ok").put("qid", p.quiz).put("title", "补全成语：" + q[0].substring(0, 3) + "_")
                    .put("options", choices(p.quiz, 3));
        });
        on(s, api, "Wenda/answer", (c, p) -> {
            if (p.quiz < 0 || c.intParam("qid", -1) != p.quiz) return status(REFUSED, "题目已过期");
            String[] q = IDIOMS[p.quiz % IDIOMS.length];
            boolean right = q[0].substring(3).equals(c.param("answer", ""));
            p.quiz = -1;
            JSONObject out = status(OK, "ok").put("is_correct", right ? 1 : 0).put("unit", UNIT).put("bei", BEI)
                    .put("answer_title", "补全成语：" + q[0].substring(0, 3) + "_").put("true_answer", q[0]);
            if (right) {
                p.rightAnswers++;
                int log = p.award(QA_AWARD, 0);
                return out.put("credit", QA_AWARD).put("logid", log).put("award_log_id", String.valueOf(log));
            }
            int log = NEXT_LOG.getAndIncrement();
            p.done.put("revive" + log, 0);
            return out.put("credit", 0).put("logid", log);
        });
        on(s, service, "Wenda/fuhuo", (c, p) -> {
            String key = "revive" + c.param("logid", "");
            if (!Integer.valueOf(0).equals(p.done.get(key))) return status(REFUSED, "无法复活");
            p.done.put(key, 1);
            return status(OK, "复活成功");
        });
        on(s, service, "wenda/bonus", (c, p) -> {
            int level = c.intParam("level", 0);
            if (level <= 0 || p.rightAnswers < level * QA_LEVEL_STEP) return status(REFUSED, "未达到该等级");
            if (p.done.putIfAbsent("bonus" + level, 1) != null) return status(REFUSED, "奖励已领取");
            return awarded(p, level * QA_BONUS).put("msg", "领取成功");
        });
        on(s, service, "Wenda/getBeiCard", (c, p) -> status(OK, "ok").put("number", p.count("beiCard")));
        on(s, service, "Wenda/getWendaCard", (c, p) -> status(OK, "ok").put("number", p.count("wendaCard")));

        // the fragment page: draws (a fragment of a phone, or coins), energy bottles, more draws
        on(s, api, "debris/draw", (c, p) -> {
            if (drawsLeft(p) <= 0) return status(REFUSED, "抽奖次数已用完");
            boolean gold = p.count("debris") % 2 == 0;
            int log = p.award(gold ? FRAG_GOLD : 0, gold ? 0 : 1);
            return frag(p, log, gold ? 3 : 1);
        });
        on(s, service, "jsp/getbottle", (c, p) -> status(OK, "ok").put("bottlenum", p.count("bottle")));
        on(s, service, "jsp/getnumber", (c, p) -> {
            p.count("moreDraws");
            return status(OK, "ok").put("number", drawsLeft(p));
        });

        // doubles: each award once, up to BEI times its coins (or fragments)
        on(s, api, "Zhuanpan/doubleReward", (c, p) -> doubled(p, c.intParam("logid", 0), BEI - 1));
        on(s, api, "guaka/endouble", (c, p) -> doubled(p, c.intParam("logid", 0), BEI - 1));
        on(s, api, "wenda/quesbei", (c, p) -> doubled(p, c.intParam("logid", 0), BEI - 1));
        on(s, api + " task-async.example", "bu/reward_double", (c, p) -> doubled(p, c.intParam("logid", 0), BEI - 1));
        on(s, "task-server.example", "jsp/endouble", (c, p) -> {
            Award a = p.awards.get(c.intParam("itemid", 0));
            JSONObject out = doubled(p, c.intParam("itemid", 0), BEI - 1);
            if (out.getInt("status") != OK) return out;
            p.frags += a.frags * (BEI - 1);
            return frag(p, c.intParam("itemid", 0), a.frags > 0 ? 1 : 3);
        });

        // super rewards: open a promoted app for 15 s (once a day each), or install one from a video
        on(s, taskApi + " " + service + " task-async.example", "seniority/sen", (c, p) -> {
            StringBuilder open = new StringBuilder();
            for (String pkg : PROMOTED.split(",")) {
                if (p.today("open" + pkg) == 0) open.append(open.length() > 0 ? "," : "").append(pkg);
            }
            JSONObject out = status(OK, "ok").put("coin", SUPER_AWARD);
            if (open.length() > 0) return out.put("type", 2).put("packagename", open.toString());
            int log = NEXT_LOG.getAndIncrement();
            p.done.put("super" + log, 0);
            return out.put("type", 1).put("logid", log)
                    .put("ad", Integer.parseInt(c.param("ad_type", "3").split(",")[0].trim()));
        });
        on(s, api, "seniority/encourage", (c, p) -> {
            String key = "super" + c.param("logid", "");
            if (!Integer.valueOf(0).equals(p.done.get(key))) return status(REFUSED, "奖励已领取");
            p.done.put(key, 1);
            return awarded(p, SUPER_AWARD);
        });
        on(s, api, "seniority/encourage_lh", (c, p) -> {
            String pkg = c.param("packagename", "");
            if (!("," + PROMOTED + ",").contains("," + pkg + ",") || pkg.isEmpty()) return status(REFUSED, "应用不在活动中");
            if (p.count("open" + pkg) > 1) return status(REFUSED, "今日已领取");
            return awarded(p, SUPER_AWARD);
        });
    }

    /** Registers path on each of the hosts (space-separated), for a signed-in scene user. */
    static void on(StandInServer s, String hosts, String path, Handler h) {
        for (String host : hosts.split(" ")) {
            s.route(host + "/index.php/" + path, c -> {
                Player p = PLAYERS.get(common(c).optInt("uid"));
                if (p == null) return status(NOT_SIGNED_IN, "请先登录").toString();
                synchronized (p) {
                    return h.answer(c, p).toString();
                }
            });
        }
    }

    /** The module's common parameters of the request ("b": Base64 JSON), or none. */
    private static JSONObject common(StandInServer.Call c) {
        try {
            return new JSONObject(new String(Base64.getUrlDecoder().decode(c.param("b", "").trim()), StandardCharsets.UTF_8));
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    static JSONObject status(int status, String msg) throws Exception {
        return new JSONObject().put("status", status).put("msg", msg);
    }

    private static JSONObject count(Player p, String what) throws Exception {
        p.count(what);
        return status(OK, "ok");
    }

    /** A new award of these coins, in the shape of NormalCallBack and the task centre's beans. */
    static JSONObject awarded(Player p, int coins) throws Exception {
        int log = p.award(coins, 0);
        return status(OK, "ok").put("data", new JSONObject().put("award_log_id", String.valueOf(log))
                .put("awardNum", coins).put("logid", String.valueOf(log)).put("amount", coins).put("award", coins)
                .put("unit", UNIT));
    }

    /** A turntable draw or scratch card within the day's limit: the next prize of the table. */
    private static JSONObject prize(Player p, String what, int perDay, int[] table) throws Exception {
        if (p.today(what) >= perDay) return status(REFUSED, "今日次数已用完");
        int n = p.count(what), coins = table[(n - 1) % table.length];
        int log = p.award(coins, 0);
        return status(OK, "ok").put("credit", coins).put("unit", UNIT).put("bei", BEI).put("logid", log)
                .put("itemid", (n - 1) % table.length + 1).put("award_log_id", String.valueOf(log))
                .put("mycredit", p.credits).put("rate", CHANNEL_RATE);
    }

    /** Doubles an award once: credits extra times its coins. */
    static JSONObject doubled(Player p, int log, int extra) throws Exception {
        Award a = p.awards.get(log);
        if (a == null) return status(REFUSED, "奖励不存在");
        if (a.doubled) return status(REFUSED, "该奖励已翻倍");
        a.doubled = true;
        return awarded(p, a.coins * extra);
    }

    /**
     * The idiom question of the user's turn (words on a 6x4 grid: the asked idiom with one blank, and an
     * idiom that shares no character with the choices), with the day's hits left.
     */
    private static JSONObject idiom(Player p, JSONObject out) throws Exception {
        String asked = IDIOMS[p.idiom % IDIOMS.length][0], shown = IDIOMS[(p.idiom + 5) % IDIOMS.length][0];
        JSONArray words = new JSONArray();
        for (int k = 0; k < 4; k++) {
            words.put(new JSONObject().put("index", 8 + k).put("word", String.valueOf(shown.charAt(k))));
            words.put(new JSONObject().put("index", 20 + k)
                    .put("word", k == p.idiom % 4 ? "x" : String.valueOf(asked.charAt(k))));
        }
        return out.put("words", words).put("answer_list", choices(p.idiom, p.idiom % 4)).put("idiom_id", p.idiom + 1)
                .put("today_hits", IDIOM_HITS_PER_DAY - p.today("idiom")).put("unit", UNIT);
    }

    /** Four characters for the blank at position pos of idiom n: the right one among the others' there. */
    private static JSONArray choices(int n, int pos) {
        JSONArray out = new JSONArray();
        for (int i = 0; i < 4; i++) out.put(String.valueOf(IDIOMS[(n + (i + n) % 4) % IDIOMS.length][0].charAt(pos)));
        return out;
    }

    private static int drawsLeft(Player p) {
        return FRAG_DRAWS_PER_DAY + p.today("moreDraws") - p.today("debris");
    }

    /** A fragment-draw result (type 1 fragments, 3 coins) in FragRewardBean's shape. */
    private static JSONObject frag(Player p, int log, int type) throws Exception {
        Award a = p.awards.get(log);
        JSONObject out = status(OK, "ok").put("type", type).put("number", drawsLeft(p))
                .put("bottlenum", p.today("bottle")).put("keling", p.frags / FRAGS_PER_PHONE).put("beishu", BEI)
                .put("unit", UNIT).put("itemid", log).put("award_log_id", String.valueOf(log));
        if (type == 3) return out.put("jinbi", a.coins);
        int got = a.frags * (a.doubled ? BEI : 1);
        return out.put("fraglist", new JSONArray().put(new JSONObject().put("name", "手机碎片").put("icon", "").put("num", got)))
                .put("wholelist", new JSONArray().put(new JSONObject().put("icon", "").put("num", p.frags).put("all", FRAGS_PER_PHONE)));
    }

    private SceneApi() {
    }
}
