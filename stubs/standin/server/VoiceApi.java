/*
 * Part of the stand-in server (see StandInServer): the voice read-aloud ad server at voice.api.example
 * (com.lansalix.ad ApiConfig.BASE_URL). Every request is a form post with its JSON payload in "data" and
 * the session of the media check in "Authorization: Bearer <token>"; the answers are the envelope the
 * SDK's beans read. State: the media users' sessions, the ads shown to them (one log per showing) with
 * what happened to each (read, downloaded, installed, what its page reported), and each user's readings
 * of the day.
 * A reading that matches the ad's slogan is paid once, to the app user the media check named
 * (mediaUserId): the reward goes to that user's coins, as the media's reward callback would.
 */
package standin.server;

import static standin.server.StandInServer.fail;
import static standin.server.StandInServer.ok;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

final class VoiceApi {
    static final String HOST = "voice.api.example/api/";
    /** Paid readings a media user gets per day. */
    static final int DAILY_READS = 3;
    /** Ads a page of the "more red packets" list holds. */
    static final int MORE_PAGE_SIZE = 2;
    static final int NO_SESSION = 8001, BAD_LOG = 8002, NO_USER = 8003, LIMIT_REACHED = 8004;

    /**
     * The ads: id, sponsor, title, slogan, click type (1 web landing page, 2 app download), package.
     */
    private static final Object[][] ADS = {
            {501, "快读小说", "海量好书免费读", "快读小说好书免费读", 2, "com.example.kuaidu"},
            {502, "鲜果超市", "新鲜水果半小时送到家", "鲜果超市新鲜到家", 1, ""},
            {503, "天天记账", "一键记账轻松理财", "天天记账轻松理财", 2, "com.example.jizhang"},
            {504, "云朵天气", "十五天精准预报", "云朵天气天天晴朗", 1, ""},
    };

    /** A media check: the media user and the reward the media offers per reading. */
    static final class Session {
        final String mediaUserId, rewardName, trackId = UUID.randomUUID().toString();
        final int rewardCount;
        int lastLog;

        Session(String mediaUserId, String rewardName, int rewardCount) {
            this.mediaUserId = mediaUserId;
            this.rewardName = rewardName;
            this.rewardCount = rewardCount;
        }

        /** Coins of one reading: the count the media gave, else the number in the reward's name ("100金币"). */
        int reward() {
            if (rewardCount > 0) return rewardCount;
            String digits = rewardName.replaceAll("\\D+", " ").trim().split(" ")[0];
            return digits.isEmpty() ? 0 : Integer.parseInt(digits);
        }
    }

    /** One showing of an ad to a session. */
    static final class Log {
        final int id;
        final Object[] ad;
        final Session session;
        boolean read, downloaded, installed, quit;
        /** What the page reported: events, clicks, recognition errors, recorded voice. */
        final List<String> events = new ArrayList<>();

        Log(int id, Object[] ad, Session session) {
            this.id = id;
            this.ad = ad;
            this.session = session;
        }
    }

    private final State st;
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final Map<Integer, Log> logs = new ConcurrentHashMap<>();
    /** Per media user and day: the ads read ("user:date" -> ad ids). */
    private final Map<String, List<Integer>> readToday = new ConcurrentHashMap<>();
    private final AtomicInteger nextLog = new AtomicInteger(70001);

    private VoiceApi(State st) {
        this.st = st;
    }

    static void register(StandInServer s) {
        VoiceApi v = new VoiceApi(s.state);
        s.route(HOST + "media/check", v::check);
        s.route(HOST + "ad/detail", c -> v.withSession(c, v::detail));
        s.route(HOST + "ad/helpRead", c -> v.withSession(c, v::helpRead));
        s.route(HOST + "ad/more", c -> v.withSession(c, v::more));
        s.route(HOST + "voice/verify", c -> v.withSession(c, v::verify));
        s.route(HOST + "ad/retryInstall", c -> v.withSession(c, v::retryInstall));
        // what happened to a showing: its app downloaded, found installed, its APK gone, the reading
        // quit; the ad clicked, a recognition error, the recorded voice, an event of the page
        s.route(HOST + "ad/downloadComplete", c -> v.withSession(c, (ses, d) -> v.mark(ses, d, l -> l.downloaded = true)));
        s.route(HOST + "ad/landingInstall", c -> v.withSession(c, (ses, d) -> v.mark(ses, d, l -> l.installed = true)));
        s.route(HOST + "ad/logid", c -> v.withSession(c, (ses, d) -> v.mark(ses, d, l -> l.downloaded = false)));
        s.route(HOST + "ad/quit", c -> v.withSession(c, v::quit));
        s.route(HOST + "ad/click", c -> v.withSession(c, (ses, d) -> v.event(ses, d, "click")));
        s.route(HOST + "voice/error", c -> v.withSession(c, (ses, d) -> v.event(ses, d, "error:" + d.optString("message"))));
        s.route(HOST + "voice/upload", c -> v.withSession(c, (ses, d) -> v.event(ses, d, "voice_file")));
        s.route(HOST + "event/report", c -> v.withSession(c, (ses, d) -> v.event(ses, d, d.optString("eventType"))));
        for (Object[] ad : ADS) {
            // the advertised app's package, for the app-download ads
            s.route(HOST + "apk/" + ad[0], c -> new JSONObject().put("package", ad[5]).put("name", ad[1]).toString());
        }
    }

    interface Handler {
        String answer(Session session, JSONObject data) throws Exception;
    }

    private String withSession(StandInServer.Call c, Handler h) throws Exception {
        String auth = c.header.getOrDefault("Authorization", "");
        Session session = sessions.get(auth.replaceFirst("^Bearer ", ""));
        if (session == null) return fail(NO_SESSION, "请先校验媒体");
        return h.answer(session, new JSONObject(c.param("data", "{}")));
    }

    /** The media check: a new session for the media user, or a refusal when the day's readings are used up. */
    private String check(StandInServer.Call c) throws Exception {
        JSONObject d = new JSONObject(c.param("data", "{}"));
        String user = d.optString("mediaUserId").trim();
        if (user.isEmpty() || d.optString("sign").isEmpty()) return fail(NO_USER, "缺少媒体用户");
        if (read(user).size() >= DAILY_READS) return fail(LIMIT_REACHED, "今日奖励次数已用完");
        Session session = new Session(user, d.optString("rewardName"), d.optInt("rewardCount"));
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, session);
        // the media's settings: recognition by the event engine (platform 1), the SDK fetches the OAID
        return ok(new JSONObject().put("token", token).put("trackId", session.trackId)
                .put("voicePlatform", 1).put("oaidSwitch", 1));
    }

    /** An ad for the session: the one asked for (from the list), else the next one the user has not read today. */
    private String detail(Session session, JSONObject d) throws Exception {
        Object[] ad = d.has("adId") ? ad(d.optInt("adId")) : nextUnread(session, -1);
        if (ad == null) return ok(null);
        return showing(session, ad, d.optInt("sourceType"));
    }

    /** "Help me read": the same ad again, as a new showing, after a short preparation. */
    private String helpRead(Session session, JSONObject d) throws Exception {
        Log old = log(session, d.optInt("logId"));
        if (old == null) return fail(BAD_LOG, "广告已失效");
        old.quit = true;
        return showing(session, old.ad, 4);
    }

    private String showing(Session session, Object[] ad, int sourceType) throws Exception {
        Log log = new Log(nextLog.getAndIncrement(), ad, session);
        logs.put(log.id, log);
        session.lastLog = log.id;
        int id = (Integer) ad[0];
        JSONObject data = new JSONObject().put("logId", String.valueOf(log.id)).put("adId", String.valueOf(id))
                .put("titleId", "t" + id).put("sloganId", "s" + id).put("pageId", "p" + sourceType)
                .put("delaySecondClose", 3).put("clickType", ad[4]).put("sponsorName", ad[1])
                .put("sponsorLogo", "").put("title", ad[2]).put("slogan", ad[3]).put("voiceUrl", "")
                .put("posters", new JSONArray())
                .put("text", new JSONObject().put("readyHeader", "准备朗读").put("readyTitle", ad[3])
                        .put("readyContent", "请在提示后大声读出广告语"))
                .put("helpRead", new JSONObject().put("lowVolumeStayTime", 2).put("showExit", true)
                        .put("text", new JSONObject().put("confirmHeader", "读不准？").put("confirmTitle", ad[3])
                                .put("confirmContent", "跟着提示再读一遍就能领奖励").put("buttonText", "帮我读")
                                .put("exitText", "放弃奖励")));
        if ((Integer) ad[4] == 1) {
            data.put("downloadUrl", "https://" + HOST + "landing/" + id);
        } else {
            data.put("appName", ad[1]).put("appPackageName", ad[5]).put("downloadUrl", "https://" + HOST + "apk/" + id);
        }
        // after this reading, another ad if the day still pays one
        Object[] next = nextUnread(session, id);
        if (next != null && read(session.mediaUserId).size() + 1 < DAILY_READS) {
            data.put("againRead", new JSONObject().put("adId", String.valueOf(id)).put("pageMode", "again")
                    .put("logId", String.valueOf(log.id)).put("showExit", true)
                    .put("text", new JSONObject().put("tips", "再读一条，再领" + session.rewardName)
                            .put("buttonText", "继续读").put("exitText", "不了，谢谢")));
        }
        return ok(data);
    }

    /** The ads the user has not read today, a page at a time; each row points back at the showing it came from. */
    private String more(Session session, JSONObject d) throws Exception {
        List<Object[]> unread = new ArrayList<>();
        List<Integer> done = read(session.mediaUserId);
        for (Object[] ad : ADS) if (!done.contains((Integer) ad[0])) unread.add(ad);
        int page = Math.max(1, d.optInt("page", 1));
        JSONArray rows = new JSONArray();
        for (int i = (page - 1) * MORE_PAGE_SIZE; i < Math.min(unread.size(), page * MORE_PAGE_SIZE); i++) {
            Object[] ad = unread.get(i);
            rows.put(new JSONObject().put("logId", String.valueOf(session.lastLog)).put("adId", String.valueOf(ad[0]))
                    .put("sponsorName", ad[1]).put("sponsorLogo", "").put("title", ad[2]));
        }
        return ok(rows);
    }

    /**
     * The recognised text of a showing: a match with the slogan pays the session's reward to the media
     * user, once per showing and within the day's readings; anything else is answered as no match.
     */
    private String verify(Session session, JSONObject d) throws Exception {
        Log log = log(session, d.optInt("logId"));
        if (log == null || log.quit) return fail(BAD_LOG, "广告已失效");
        String said = plain(d.optString("text")), slogan = plain((String) log.ad[3]);
        if (said.isEmpty() || !said.contains(slogan)) return ok(new JSONObject().put("isVoiceCorrect", 0));
        State.User user;
        try {
            user = st.users.get(Integer.parseInt(session.mediaUserId));
        } catch (NumberFormatException e) {
            user = null;
        }
        if (user == null) return fail(NO_USER, "媒体用户不存在");
        int coins = session.reward();
        synchronized (this) {
            List<Integer> done = read(session.mediaUserId);
            if (log.read || done.contains((Integer) log.ad[0])) return fail(BAD_LOG, "奖励已发放");
            if (done.size() >= DAILY_READS) return fail(LIMIT_REACHED, "今日奖励次数已用完");
            log.read = true;
            done.add((Integer) log.ad[0]);
        }
        synchronized (user) {
            user.coins += coins;
            GameApi.record(user, "voice:" + log.id, coins);
        }
        return ok(new JSONObject().put("isVoiceCorrect", 1).put("rewardName", session.rewardName).put("rewardCount", coins));
    }

    /** An app this user downloaded from an earlier showing and has not installed: offered for install. */
    private String retryInstall(Session session, JSONObject d) throws Exception {
        JSONObject data = new JSONObject().put("adId", 0);
        for (Log l : logs.values()) {
            if (l.session.mediaUserId.equals(session.mediaUserId) && l.downloaded && !l.installed
                    && l.id != d.optInt("logId")) {
                data.put("adId", l.ad[0]).put("logId", l.id).put("pageId", "p0").put("titleId", "t" + l.ad[0])
                        .put("sloganId", "s" + l.ad[0]).put("packageName", l.ad[5]).put("sponsorName", l.ad[1])
                        .put("showType", 1);
                break;
            }
        }
        return ok(data);
    }

    private String quit(Session session, JSONObject d) throws Exception {
        Log log = log(session, session.lastLog);
        if (log != null && String.valueOf(log.ad[0]).equals(d.optString("adId"))) log.quit = true;
        return ok(new JSONObject().put("quit", log != null && log.quit));
    }

    interface Change {
        void apply(Log log);
    }

    private String mark(Session session, JSONObject d, Change change) throws Exception {
        Log log = log(session, d.optInt("logId"));
        if (log == null) return fail(BAD_LOG, "广告已失效");
        change.apply(log);
        return ok(new JSONObject().put("logId", log.id));
    }

    /** Notes what the page reported on its showing (the log id given, else the session's latest). */
    private String event(Session session, JSONObject d, String what) throws Exception {
        Log log = log(session, d.optInt("logId", session.lastLog));
        if (log != null) log.events.add(what);
        return ok(new JSONObject().put("count", log == null ? 0 : log.events.size()));
    }

    /** A showing of this media user. */
    private Log log(Session session, int id) {
        Log log = logs.get(id);
        return log != null && log.session.mediaUserId.equals(session.mediaUserId) ? log : null;
    }

    private List<Integer> read(String mediaUser) {
        return readToday.computeIfAbsent(mediaUser + ":" + LocalDate.now(), k -> new ArrayList<>());
    }

    private Object[] nextUnread(Session session, int except) {
        List<Integer> done = read(session.mediaUserId);
        for (Object[] ad : ADS) {
            int id = (Integer) ad[0];
            if (id != except && !done.contains(id)) return ad;
        }
        return null;
    }

    private static Object[] ad(int id) {
        for (Object[] ad : ADS) if ((Integer) ad[0] == id) return ad;
        return null;
    }

    /** The words alone: no spaces or punctuation. */
    private static String plain(String text) {
        return text == null ? "" : text.replaceAll("[\\p{P}\\p{S}\\s]+", "");
    }
}
