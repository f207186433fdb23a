/*
 * Part of the stand-in server (see StandInServer): the app API's endpoints behind the Mine tab and the
 * user screens, and the object storage the avatars go to: an upload key (user/ali_oss_token) whose
 * signature lets a user PUT an image into the avatar folder under their own id, which a GET serves back;
 * binding an Alipay account (money/alipayinfo issues the auth request, money/alipayauth takes the auth
 * code that the Alipay client answered it with, once); the app-store review task (appstore/list,
 * appstore/submit: one screenshot per user, kept for review); the Mine tab's banners (money/index), and
 * the ad network's interactive page (activity.bx.example) that one of them opens.
 */
package standin.server;

import static standin.server.StandInServer.fail;
import static standin.server.StandInServer.ok;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

final class ProfileApi {
    /** Minutes an upload key stays valid. */
    static final int KEY_MINUTES = 15;
    static final String BUCKET = "miaokan-avatar", AVATAR_DIR = "avatar/";
    static final String ALIPAY_APP_ID = "2021000000000001";
    /** Coins a review earns once it passes review. */
    static final int REVIEW_AWARD = 500;
    static final int DUPLICATE = 10002, REFUSED = 10007;

    /** The app stores a review can be written in: id, name, package. */
    private static final Object[][] STORES = {
            {1, "华为应用市场", "com.huawei.appmarket"}, {2, "小米应用商店", "com.xiaomi.market"},
            {3, "OPPO软件商店", "com.heytap.market"}, {4, "vivo应用商店", "com.bbk.appstore"},
            {5, "应用宝", "com.tencent.android.qqdownloader"},
    };

    /** The Mine tab's banners: title, the page it opens. */
    private static final String[][] BANNERS = {{"赚金中心", "miaokan://get_coin_center"}, {"互动活动", "miaokan://xiaoman"}};

    /** An upload key: its owner, secret and security token, and until when it works (ms). */
    private static final class UploadKey {
        final int uid;
        final String secret, token;
        final long until;

        UploadKey(int uid, String secret, String token, long until) {
            this.uid = uid;
            this.secret = secret;
            this.token = token;
            this.until = until;
        }
    }

    static void register(StandInServer s) {
        State st = s.state;
        Map<String, UploadKey> keys = new ConcurrentHashMap<>();
        Map<String, byte[]> files = new ConcurrentHashMap<>();
        Map<String, Integer> alipayRequests = new ConcurrentHashMap<>();

        s.route("user/ali_oss_token", c -> {
            State.User u = st.user(c.token());
            if (u == null) return fail(AppApi.NOT_LOGGED_IN, "请先登录");
            String id = "STS." + random(), secret = random(), token = random() + random();
            long until = System.currentTimeMillis() + KEY_MINUTES * 60_000L;
            keys.put(id, new UploadKey(u.uid, secret, token, until));
            // the bucket is bound to this server's own domain: uploads and downloads go there
            return ok(new JSONObject().put("endpoint", "oss.example").put("bucket", BUCKET)
                    .put("AccessKeyId", id).put("AccessKeySecret", secret).put("SecurityToken", token)
                    .put("Expiration", until / 1000).put("dir", AVATAR_DIR).put("domain", "https://" + c.host));
        });
        // the avatar folder: a PUT signed with a valid key stores a file in its owner's name, a GET serves it
        s.route(AVATAR_DIR, c -> {
            if ("GET".equals(c.method)) {
                byte[] file = files.get(c.path);
                return file == null ? null : new StandInServer.Reply(200, "image/jpeg", file);
            }
            String refused = "PUT".equals(c.method) ? checkUpload(c, keys) : "不支持的请求";
            if (refused != null) {
                return new StandInServer.Reply(403, "application/json; charset=utf-8",
                        fail(REFUSED, refused).getBytes(StandardCharsets.UTF_8));
            }
            files.put(c.path, c.body);
            return "";
        });

        // Alipay binding: an auth request for this user, then the auth code the Alipay client gave for it
        s.route("money/alipayinfo", c -> {
            State.User u = st.user(c.token());
            if (u == null) return fail(AppApi.NOT_LOGGED_IN, "请先登录");
            String target = random();
            alipayRequests.put(target, u.uid);
            return ok(new JSONObject().put("auth_info", "apiname=com.alipay.account.auth&app_id=" + ALIPAY_APP_ID
                    + "&method=alipay.open.auth.sdk.code.get&scope=kuaijie&auth_type=AUTHACCOUNT&target_id=" + target));
        });
        s.route("money/alipayauth", c -> {
            State.User u = st.user(c.token());
            if (u == null) return fail(AppApi.NOT_LOGGED_IN, "请先登录");
            // the code is the request's target_id and the Alipay account id
            String[] code = c.param("auth_code", "").split("\\.");
            Integer owner = code.length == 2 ? alipayRequests.remove(code[0]) : null;
            if (owner == null || owner != u.uid) return fail(AppApi.BAD_PARAM, "支付宝授权已失效，请重新授权");
            String account = code[1];
            synchronized (u) {
                u.alipayName = "支付宝用户" + account.substring(Math.max(0, account.length() - 4));
            }
            AppApi.message(u, "绑定支付宝", "您已绑定支付宝账号" + u.alipayName);
            return ok(new JSONObject().put("nick_name", u.alipayName).put("user_id", account).put("avatar", ""));
        });

        // the app-store review: the stores, and one screenshot per user for review
        s.route("appstore/list", c -> {
            State.User u = st.user(c.token());
            if (u == null) return fail(AppApi.NOT_LOGGED_IN, "请先登录");
            JSONArray list = new JSONArray();
            for (Object[] store : STORES) {
                list.put(new JSONObject().put("id", store[0]).put("name", store[1]).put("package_name", store[2]));
            }
            return ok(new JSONObject().put("award", REVIEW_AWARD + "金币").put("list", list)
                    .put("status", u.taskDone.containsKey("appstore") ? 1 : 0));
        });
        s.route("appstore/submit", c -> {
            State.User u = st.user(c.token());
            if (u == null) return fail(AppApi.NOT_LOGGED_IN, "请先登录");
            Object[] store = store(c.intParam("store_id", 0));
            if (store == null) return fail(AppApi.BAD_PARAM, "请选择应用商店");
            byte[] image;
            try {
                image = Base64.getDecoder().decode(c.param("img", ""));
            } catch (IllegalArgumentException e) {
                image = new byte[0];
            }
            if (image.length == 0) return fail(AppApi.BAD_PARAM, "请上传好评截图");
            synchronized (u) {
                if (u.taskDone.containsKey("appstore")) return fail(DUPLICATE, "已提交过好评截图，请等待审核");
                u.taskDone.put("appstore", (Integer) store[0]);
            }
            files.put("review/" + u.uid, image);
            AppApi.message(u, "好评截图已提交", "您在" + store[1] + "的好评截图已提交，审核通过后发放" + REVIEW_AWARD + "金币。");
            return ok(new JSONObject().put("store_id", store[0]).put("status", 0));
        });

        // the ad network's interactive page of a slot for a user, which the second banner opens (XiaomanActivity)
        s.route("activity.bx.example/activity", c -> {
            State.User u = st.users.get(c.intParam("uid", 0));
            String body = u == null ? "<p>用户不存在</p>"
                    : "<p>" + u.nickname + "，广告位" + c.param("placeId", "") + "的互动活动已为您开启</p>";
            return new StandInServer.Reply(u == null ? 404 : 200, "text/html; charset=utf-8",
                    ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>互动活动</title></head><body>"
                            + body + "</body></html>").getBytes(StandardCharsets.UTF_8));
        });
    }

    /** money/index's banners. */
    static JSONArray banners() throws Exception {
        JSONArray list = new JSONArray();
        for (int i = 0; i < BANNERS.length; i++) {
            list.put(new JSONObject().put("id", String.valueOf(i + 1)).put("title", BANNERS[i][0]).put("img", "")
                    .put("pathurl", BANNERS[i][1]));
        }
        return list;
    }

    /**
     * Null when the PUT carries a valid key's OSS signature (over the method, content type, date,
     * security token and /bucket/path; no Content-MD5) and writes into the key owner's name, else why not.
     */
    private static String checkUpload(StandInServer.Call c, Map<String, UploadKey> keys) throws Exception {
        String auth = c.header.getOrDefault("Authorization", "");
        int colon = auth.indexOf(':');
        UploadKey key = auth.startsWith("OSS ") && colon > 0 ? keys.get(auth.substring(4, colon)) : null;
        if (key == null || key.until < System.currentTimeMillis()) return "上传凭证无效或已过期";
        if (!key.token.equals(c.header.get("x-oss-security-token"))) return "上传凭证无效或已过期";
        String toSign = c.method + "\n\n" + c.header.getOrDefault("Content-Type", "") + "\n"
                + c.header.getOrDefault("Date", "") + "\n"
                + "x-oss-security-token:" + key.token + "\n/" + BUCKET + "/" + c.path;
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(key.secret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        byte[] expected = Base64.getEncoder().encode(mac.doFinal(toSign.getBytes(StandardCharsets.UTF_8)));
        if (!MessageDigest.isEqual(expected, auth.substring(colon + 1).getBytes(StandardCharsets.UTF_8))) return "签名不匹配";
        if (!c.path.startsWith(AVATAR_DIR + key.uid + "_")) return "只能上传自己的头像";
        return null;
    }

    private static Object[] store(int id) {
        for (Object[] store : STORES) if ((Integer) store[0] == id) return store;
        return null;
    }

    private static String random() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private ProfileApi() {
    }
}
