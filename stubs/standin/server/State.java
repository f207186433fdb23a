/*
 * Part of the stand-in server (see StandInServer): its in-memory state: users and their sessions,
 * coins and money, sign-in days, task records, withdrawals, devices and counters.
 */
package standin.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class State {

    public static class User {
        public final int uid;
        public String openid, nickname, avatar, mobile = "", channel = "toutiao";
        public String token;
        public String signature = "", alipayName = "";
        public int gender;
        public int coins;
        /** Money in fen (1/100 yuan). */
        public int money;
        public int signDays;
        public String lastSignDay = "";
        public boolean isNew = true;
        public boolean unsubscribing;
        /** A banned account (common/userstatus status 1); its logins are refused. */
        public boolean banned;
        /** System messages (title, content, create_time); unread ones count in money/index msg_num. */
        public final List<Map<String, Object>> messages = new ArrayList<>();
        public int readMessages;
        public final Map<String, Integer> taskDone = new LinkedHashMap<>();
        public final List<Map<String, Object>> records = new ArrayList<>();
        public final List<Map<String, Object>> withdrawals = new ArrayList<>();
        /** Authors this user follows (uids); the videos this user published and liked (id, cover, title, like). */
        public final Set<Integer> follows = ConcurrentHashMap.newKeySet();
        public final List<Map<String, Object>> videos = new ArrayList<>();
        public final List<Map<String, Object>> likedVideos = new ArrayList<>();

        User(int uid) {
            this.uid = uid;
        }
    }

    private final AtomicInteger nextUid = new AtomicInteger(10001);
    public final Map<Integer, User> users = new ConcurrentHashMap<>();
    public final Map<String, User> byToken = new ConcurrentHashMap<>();
    public final Map<String, User> byOpenid = new ConcurrentHashMap<>();
    /** SMS verify codes issued, by mobile number: the code, used once. */
    public final Map<String, String> verifyCodes = new ConcurrentHashMap<>();
    public final Map<String, User> byMobile = new ConcurrentHashMap<>();
    public final Map<String, Map<String, String>> devices = new ConcurrentHashMap<>();
    /** The highest app version code any client has reported (login/version). */
    public int newestVersion;
    public final Map<String, AtomicInteger> counters = new ConcurrentHashMap<>();
    /** One-time request ids (unique_id) already used. */
    public final Set<String> usedNonces = ConcurrentHashMap.newKeySet();

    /** The user signed in under this WeChat openid, created on first sign-in. */
    public synchronized User userForOpenid(String openid, String nickname, String avatar) {
        User u = byOpenid.get(openid);
        if (u == null) {
            u = newUser();
            u.openid = openid;
            u.nickname = nickname == null || nickname.isEmpty() ? "用户" + u.uid : nickname;
            u.avatar = avatar == null ? "" : avatar;
            byOpenid.put(openid, u);
        } else {
            u.isNew = false;
        }
        return startSession(u);
    }

    public synchronized User newUser() {
        User u = new User(nextUid.getAndIncrement());
        users.put(u.uid, u);
        return u;
    }

    /** A new session token for the user; the old one stops working. */
    public synchronized User startSession(User u) {
        if (u.token != null) byToken.remove(u.token);
        u.token = UUID.randomUUID().toString().replace("-", "");
        byToken.put(u.token, u);
        return u;
    }

    public synchronized void endSession(User u) {
        if (u.token != null) byToken.remove(u.token);
        u.token = null;
    }

    /** Deletes the account (unsubscribe): its session, sign-in and mobile no longer lead to it. */
    public synchronized void deleteUser(User u) {
        endSession(u);
        users.remove(u.uid);
        if (u.openid != null) byOpenid.remove(u.openid, u);
        if (!u.mobile.isEmpty()) byMobile.remove(u.mobile, u);
    }

    public User user(String token) {
        return token == null ? null : byToken.get(token);
    }

    public int count(String what) {
        return counters.computeIfAbsent(what, k -> new AtomicInteger()).incrementAndGet();
    }
}
