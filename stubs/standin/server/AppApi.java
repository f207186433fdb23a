/*
 * Part of the stand-in server (see StandInServer): the app's own API at HttpUrl.HOST, answered in the
 * envelope the app reads ({"code":200,"msg":...,"data":...}, JSONUtils) from the request and the state.
 */
package standin.server;

import static standin.server.StandInServer.fail;
import static standin.server.StandInServer.ok;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.LinkedHashMap;

final class AppApi {
    /** The code the app's callers read as "log in first". */
    static final int NOT_LOGGED_IN = 401;

    static void register(StandInServer s) {
        State st = s.state;
        // statistics and uploads: counted, answered with what was stored
        for (String p : new String[]{"count/info", "common/click", "common/click3", "public/customer_log",
                "common/interaction", "video/upload", "withdraw/click_wifi_status"}) {
            s.route(p, c -> ok(new JSONObject().put("count", st.count(p + ":" + c.param("type", c.param("step", ""))))));
        }
        s.route("user/upload_equipment", c -> {
            String device = c.header.containsKey("utd_id") ? c.header.get("utd_id") : c.param("utd_id", "");
            boolean known = st.devices.containsKey(device);
            st.devices.put(device, new LinkedHashMap<>(c.params));
            return ok(new JSONObject().put("show_new", known ? 0 : 1).put("device_type", known ? 2 : 1));
        });
        s.route("appstore/upload_apps", c -> ok(new JSONObject().put("apps", c.params.size())));
        s.route("public/vpn_black", c -> {
            boolean risky = "1".equals(c.param("vpn", "0")) || "1".equals(c.param("root", "0"));
            return ok(new JSONObject().put("code", risky ? 1 : 0).put("msg", risky ? "设备存在风险" : ""));
        });
        // the main config: ad and dialog settings; new users get the new-user award window
        s.route("common/config", c -> {
            State.User u = st.user(c.token());
            return ok(new JSONObject()
                    .put("level_up_type", 1)
                    .put("banner_diff", 5)
                    .put("window_diff_min", 5)
                    .put("banner_down", 0)
                    .put("jili_ad_times", 20)
                    .put("reg_day_type", u == null ? 0 : 1)
                    .put("new_window_program", u != null && u.isNew ? 1 : 0)
                    .put("gift_box", 1));
        });
        s.route("common/config_android", c -> ok(new JSONObject().put("is_audit", 0)
                .put("version", c.header.getOrDefault("versioncode", ""))));
        s.route("common/open_advert", c -> ok(new JSONArray()));

        // login and the session
        s.route("login/loginwx", c -> {
            String openid = c.param("openid", c.param("unionid", c.param("uid", "")));
            if (openid.isEmpty()) return fail(10001, "授权信息不完整");
            State.User u = st.userForOpenid(openid, c.param("name", c.param("nickname", "")), c.param("iconurl", ""));
            return ok(session(u));
        });
        s.route("user/info", c -> {
            State.User u = st.user(c.token());
            if (u == null) return fail(NOT_LOGGED_IN, "请先登录");
            return ok(userJson(u));
        });
        s.route("money/index", c -> {
            State.User u = st.user(c.token());
            if (u == null) return fail(NOT_LOGGED_IN, "请先登录");
            return ok(new JSONObject().put("coin", u.coins).put("money", yuan(u.money))
                    .put("today_coin", u.coins).put("withdraw", new JSONArray(u.withdrawals)));
        });
    }

    static JSONObject session(State.User u) throws Exception {
        return userJson(u).put("access_token", u.token).put("is_reg", u.isNew ? 1 : 0);
    }

    static JSONObject userJson(State.User u) throws Exception {
        return new JSONObject().put("id", String.valueOf(u.uid)).put("uid", u.uid).put("nickname", u.nickname)
                .put("headerpic", u.avatar).put("channel", u.channel).put("mobile", u.mobile)
                .put("coin", u.coins).put("money", yuan(u.money));
    }

    static String yuan(int fen) {
        return String.format("%d.%02d", fen / 100, fen % 100);
    }

    private AppApi() {
    }
}
