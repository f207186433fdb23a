/*
 * Part of the stand-in server (see StandInServer): the app's own API at HttpUrl.HOST, answered in the
 * envelope the app reads ({"code":200,"msg":...,"data":...}, JSONUtils) from the request and the state.
 * This part: the start path (config, device and statistics uploads), login (WeChat, SMS code, mobile),
 * the session, user info and money, messages, binding a mobile, account status and cancellation.
 */
package standin.server;

import static standin.server.StandInServer.fail;
import static standin.server.StandInServer.ok;

import org.json.JSONArray;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

final class AppApi {
    /** The code the app's callers read as "log in first". */
    static final int NOT_LOGGED_IN = 401;
    /** A banned account: UMLoginHelper opens the account-exception page with the message. */
    static final int ACCOUNT_BANNED = 10070;
    static final int BAD_PARAM = 10001;
    static final int BAD_CODE = 10003;
    static final int MOBILE_TAKEN = 10005;
    static final int UNSUBSCRIBE_REFUSED = 10006;
    /** The cash award of the new-user task (fuli_window.award), in fen. */
    static final int NEW_USER_TASK_AWARD = 30;
    /** Coins per yuan, for the "≈ x 元" figure. */
    static final int COINS_PER_YUAN = 10000;

    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(StandInServer s) {
        State st = s.state;
        // statistics and uploads: counted, answered with what was stored
        for (String p : new String[]{"count/info", "common/click", "common/click3", "public/customer_log",
                "common/interaction", "video/upload", "withdraw/click_wifi_status"}) {
            s.route(p, c -> ok(new JSONObject().put("count", st.count(p + ":" + c.param("type", c.param("step", ""))))));
        }
        s.route("user/upload_equipment", c -> {
            String device = c.header.containsKey("utd_id") ? c.header.get("utd_id") : c.param("utd_id", "");
            Map<String, String> before = st.devices.get(device);
            boolean known = before != null;
            Map<String, String> now = new LinkedHashMap<>(c.params);
            if (known && before.containsKey("uid")) now.put("uid", before.get("uid"));
            st.devices.put(device, now);
            return ok(new JSONObject().put("show_new", known ? 0 : 1).put("device_type", known ? 2 : 1));
        });
        s.route("appstore/upload_apps", c -> {
            JSONArray apps = new JSONArray(c.param("apps", "[]"));
            st.count("apps:" + apps.length());
            return ok(new JSONObject().put("apps", apps.length()));
        });
        s.route("public/vpn_black", c -> {
            boolean risky = "1".equals(c.param("is_vpn", "0")) || "1".equals(c.param("is_root", "0"));
            return ok(new JSONObject().put("code", risky ? 1 : 0).put("msg", risky ? "设备存在风险" : ""));
        });
        // the main config: ad and dialog settings; a device no one has logged in from yet gets the
        // new-user award window (the app shows it to logged-out users, asking them to log in)
        s.route("common/config", c -> {
            State.User u = st.user(c.token());
            Map<String, String> device = st.devices.get(c.header.getOrDefault("utd_id", ""));
            boolean newDevice = device == null || !device.containsKey("uid");
            return ok(new JSONObject()
                    .put("level_up_type", 1)
                    .put("banner_diff", 5)
                    .put("window_diff_min", 5)
                    .put("banner_down", 0)
                    .put("jili_ad_times", 20)
                    .put("reg_day_type", u == null ? 0 : 1)
                    .put("new_window_program", u == null && newDevice ? 1 : 0)
                    .put("gift_box", 1));
        });
        s.route("common/config_android", c -> ok(new JSONObject().put("is_audit", 0)
                .put("version", c.header.getOrDefault("versioncode", ""))));
        s.route("common/open_advert", c -> ok(new JSONArray()));
        // the newest version is the highest one any client has reported: nothing newer to download
        s.route("login/version", c -> {
            int newest;
            synchronized (st) {
                newest = st.newestVersion = Math.max(st.newestVersion, c.intParam("versioncode", 0));
            }
            return ok(new JSONObject().put("version_code", newest).put("url", "").put("force", 0));
        });

        // login and the session
        s.route("login/loginwx", c -> {
            String openid = c.param("openid", c.param("unionid", c.param("uid", "")));
            if (openid.isEmpty()) return fail(BAD_PARAM, "授权信息不完整");
            State.User known = st.byOpenid.get(openid);
            if (known != null && known.banned) return fail(ACCOUNT_BANNED, "账号异常，已被限制登录");
            State.User u = st.userForOpenid(openid, c.param("name", c.param("screen_name", "")), c.param("iconurl", ""));
            return ok(session(st, c, u));
        });
        // SMS verify code for a mobile number (login, binding, cancellation)
        s.route("login/send_code", c -> {
            String mobile = c.param("mobile", c.param("phone", "")).trim();
            if (!mobile.matches("1\\d{10}")) return fail(BAD_PARAM, "请输入正确的手机号");
            issueCode(st, mobile);
            return ok(new JSONObject().put("mobile", masked(mobile)));
        });
        // login with mobile and SMS code; android_login/login_mobile is the same for the one-tap
        // verification, which in this build goes through the SMS code as well
        for (String p : new String[]{"login/loginmobile", "android_login/login_mobile"}) {
            s.route(p, c -> {
                String mobile = c.param("mobile", c.param("phone", "")).trim();
                String refused = checkCode(st, mobile, c.param("code", ""));
                if (refused != null) return fail(BAD_CODE, refused);
                State.User u;
                synchronized (st) {
                    u = st.byMobile.get(mobile);
                    if (u != null && u.banned) return fail(ACCOUNT_BANNED, "账号异常，已被限制登录");
                    if (u == null) {
                        u = st.newUser();
                        u.mobile = mobile;
                        u.nickname = "用户" + mobile.substring(7);
                        u.avatar = "";
                        st.byMobile.put(mobile, u);
                    } else {
                        u.isNew = false;
                    }
                    st.startSession(u);
                }
                return ok(session(st, c, u));
            });
        }
        // bind a mobile to the signed-in account, proven by its SMS code
        for (String p : new String[]{"user/info_bindmobile", "android_user/bindmobile"}) {
            s.route(p, c -> {
                State.User u = st.user(c.token());
                if (u == null) return fail(NOT_LOGGED_IN, "请先登录");
                String mobile = c.param("mobile", c.param("phone", "")).trim();
                String refused = checkCode(st, mobile, c.param("code", ""));
                if (refused != null) return fail(BAD_CODE, refused);
                synchronized (st) {
                    State.User owner = st.byMobile.get(mobile);
                    if (owner != null && owner != u) return fail(MOBILE_TAKEN, "该手机号已绑定其他账号");
                    if (!u.mobile.isEmpty()) st.byMobile.remove(u.mobile, u);
                    u.mobile = mobile;
                    st.byMobile.put(mobile, u);
                }
                message(u, "绑定手机号", "您已绑定手机号" + masked(mobile));
                return ok(userJson(u));
            });
        }
        s.route("common/userstatus", c -> {
            State.User u = st.user(c.token());
            if (u == null) return fail(NOT_LOGGED_IN, "请先登录");
            return ok(new JSONObject().put("status", u.banned ? 1 : 0)
                    .put("msg", u.banned ? "您的账号因违反平台规则已被封禁" : ""));
        });

        // user info and money
        s.route("user/info", c -> {
            State.User u = st.user(c.token());
            if (u == null) return fail(NOT_LOGGED_IN, "请先登录");
            return ok(userJson(u));
        });
        s.route("user/info_edit", c -> {
            State.User u = st.user(c.token());
            if (u == null) return fail(NOT_LOGGED_IN, "请先登录");
            String nickname = c.param("nickname", u.nickname).trim();
            if (nickname.isEmpty() || nickname.length() > 15) return fail(BAD_PARAM, "昵称需为1-15个字");
            synchronized (u) {
                u.nickname = nickname;
                u.avatar = c.param("headerpic", u.avatar);
                u.signature = c.param("signature", u.signature);
                u.gender = c.intParam("gender", u.gender);
            }
            return ok(userJson(u));
        });
        s.route("money/index", c -> {
            State.User u = st.user(c.token());
            if (u == null) return fail(NOT_LOGGED_IN, "请先登录");
            return ok(money(u));
        });
        s.route("user/index", c -> {
            State.User u = st.user(c.token());
            if (u == null) return fail(NOT_LOGGED_IN, "请先登录");
            JSONObject data = userJson(u);
            JSONObject m = money(u);
            for (String k : new String[]{"cash", "gold", "today_gold", "msg_num"}) data.put(k, m.get(k));
            return ok(data);
        });
        // system messages: the list marks them read; msg/tips counts the unread ones
        s.route("user/msg_list", c -> {
            State.User u = st.user(c.token());
            if (u == null) return fail(NOT_LOGGED_IN, "请先登录");
            JSONArray list = new JSONArray();
            synchronized (u) {
                for (int i = u.messages.size() - 1; i >= 0; i--) list.put(new JSONObject(u.messages.get(i)));
                u.readMessages = u.messages.size();
            }
            return ok(new JSONObject().put("list", list).put("total", list.length()));
        });
        s.route("msg/tips", c -> {
            State.User u = st.user(c.token());
            if (u == null) return fail(NOT_LOGGED_IN, "请先登录");
            synchronized (u) {
                int unread = u.messages.size() - u.readMessages;
                String last = unread > 0 ? String.valueOf(u.messages.get(u.messages.size() - 1).get("title")) : "";
                return ok(new JSONObject().put("num", unread).put("title", last));
            }
        });

        // account cancellation: step one checks the conditions (UnsubscribeLimitEntity's three rows)
        // and sends a code to the bound mobile; step two takes that code and deletes the account
        s.route("user/logout_step1", c -> {
            State.User u = st.user(c.token());
            if (u == null) return fail(NOT_LOGGED_IN, "请先登录");
            JSONObject data = unsubscribeLimits(u);
            boolean pass = data.getBoolean("pass");
            synchronized (u) {
                u.unsubscribing = pass;
            }
            if (pass && !u.mobile.isEmpty()) issueCode(st, u.mobile);
            return ok(data.put("mobile", masked(u.mobile)).put("need_code", u.mobile.isEmpty() ? 0 : 1));
        });
        s.route("user/logout_step2", c -> {
            State.User u = st.user(c.token());
            if (u == null) return fail(NOT_LOGGED_IN, "请先登录");
            if (!u.unsubscribing) return fail(UNSUBSCRIBE_REFUSED, "请先完成注销条件检查");
            if (!unsubscribeLimits(u).getBoolean("pass")) return fail(UNSUBSCRIBE_REFUSED, "账号暂不满足注销条件");
            if (!u.mobile.isEmpty()) {
                String refused = checkCode(st, u.mobile, c.param("code", ""));
                if (refused != null) return fail(BAD_CODE, refused);
            }
            st.deleteUser(u);
            return ok(new JSONObject().put("uid", u.uid).put("status", 1));
        });
    }

    /** The login answer: the user, the session token, whether new, and the new-user task window. */
    static JSONObject session(State st, StandInServer.Call c, State.User u) throws Exception {
        Map<String, String> device = st.devices.get(c.header.getOrDefault("utd_id", ""));
        if (device != null) device.put("uid", String.valueOf(u.uid));
        if (u.isNew && u.messages.isEmpty()) message(u, "欢迎加入", "欢迎来到秒看视频，看视频、做任务即可领取金币。");
        JSONObject data = userJson(u).put("access_token", u.token).put("is_reg", u.isNew ? 1 : 0);
        if (u.taskDone.getOrDefault("newbag", 0) < AwardApi.NEW_USER_TIMES) data.put("fuli_window", newUserTask(u));
        return data;
    }

    /** The new-user task: its videos, those the user has watched, and its cash award. */
    static JSONObject newUserTask(State.User u) throws Exception {
        return new JSONObject().put("times", AwardApi.NEW_USER_TIMES).put("comp_times", u.taskDone.getOrDefault("newbag", 0))
                .put("status", 0).put("award", Double.parseDouble(yuan(NEW_USER_TASK_AWARD)));
    }

    static JSONObject userJson(State.User u) throws Exception {
        return new JSONObject().put("id", String.valueOf(u.uid)).put("uid", u.uid).put("nickname", u.nickname)
                .put("headerpic", u.avatar).put("channel", u.channel).put("mobile", u.mobile)
                .put("signature", u.signature).put("gender", u.gender)
                .put("zfbbind", u.alipayName.isEmpty() ? 0 : 1).put("alipayname", u.alipayName)
                .put("wxname", u.openid == null ? "" : u.nickname)
                .put("coin", u.coins).put("money", yuan(u.money));
    }

    /** money/index in MineIndexEntity's shape: cash (yuan), gold (coins), today's coins, unread messages. */
    static JSONObject money(State.User u) throws Exception {
        synchronized (u) {
            return new JSONObject().put("cash", yuan(u.money)).put("gold", u.coins)
                    .put("today_gold", todayCoins(u)).put("msg_num", u.messages.size() - u.readMessages)
                    .put("rate", COINS_PER_YUAN).put("banner", ProfileApi.banners());
        }
    }

    /** Coins of today's award records. */
    static int todayCoins(State.User u) {
        long start = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
        int sum = 0;
        for (Map<String, Object> r : u.records) {
            Object time = r.get("time"), coin = r.get("coin");
            if (time instanceof Number && coin instanceof Number && ((Number) time).longValue() >= start) {
                sum += ((Number) coin).intValue();
            }
        }
        return sum;
    }

    /** The three cancellation conditions: a normal account, no withdrawal under review, nothing in progress. */
    static JSONObject unsubscribeLimits(State.User u) throws Exception {
        boolean normal = !u.banned;
        boolean noPendingWithdrawal = true;
        synchronized (u) {
            for (Map<String, Object> w : u.withdrawals) {
                Object status = w.get("status");
                if (status == null || "0".equals(String.valueOf(status))) noPendingWithdrawal = false;
            }
        }
        // this server keeps no trades or disputes, so nothing of that kind is ever in progress
        boolean noBusiness = true;
        return new JSONObject().put("normal_status", normal).put("not_clear_record", noPendingWithdrawal)
                .put("not_order", noBusiness).put("pass", normal && noPendingWithdrawal && noBusiness);
    }

    /** Issues a new six-digit code for the mobile (the "SMS"); a new code replaces the old one. */
    static String issueCode(State st, String mobile) {
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        st.verifyCodes.put(mobile, code);
        return code;
    }

    /** Null when the code is the one issued for this mobile (then it is used up), else why not. */
    static String checkCode(State st, String mobile, String code) {
        if (!mobile.matches("1\\d{10}")) return "请输入正确的手机号";
        if (code == null || code.trim().isEmpty()) return "请输入验证码";
        String issued = st.verifyCodes.get(mobile);
        if (issued == null) return "请先获取验证码";
        if (!issued.equals(code.trim())) return "验证码错误";
        st.verifyCodes.remove(mobile, issued);
        return null;
    }

    static void message(State.User u, String title, String content) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("title", title);
        m.put("content", content);
        m.put("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        synchronized (u) {
            u.messages.add(m);
        }
    }

    static String masked(String mobile) {
        return mobile == null || mobile.length() != 11 ? "" : mobile.substring(0, 3) + "****" + mobile.substring(7);
    }

    static String yuan(int fen) {
        return String.format("%d.%02d", fen / 100, fen % 100);
    }

    private AppApi() {
    }
}
