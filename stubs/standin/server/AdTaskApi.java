/*
 * Part of the stand-in server (see StandInServer): the task module's servers (com.melvilia.task.sdk).
 * h5.adtask.example serves its pages: the task list (home), a task's page (tasks/<id>), the user's trial
 * record (participates) and a game (game/<id>); their scripts call the module's bridge (window.android)
 * and post a task's steps to api.adtask.example/api/step. api.adtask.example also serves the apps of the
 * download tasks: download/<id> counts the download and redirects to the file, apk/<id>.apk (a minimal
 * APK of the task's package). The tasks are GameApi's catalogue: a game is played ("play"); an app is
 * downloaded, installed and opened ("download", "install", "open"). Every request carries the module's
 * signed parameters (media_id, user_id, device_ids, device_type; sign: MD5 with the media's key), which
 * are checked. A task's steps advance in order, once each; the last one pays the task's award to the
 * user once, over WeChat (a paid withdrawal, which game/window counts).
 */
package standin.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class AdTaskApi {
    /** The apps (media) that embed the module, and the keys their requests are signed with. */
    private static final Map<String, String> MEDIA_KEYS = Map.of("YOUR_DY_MEDIA_ID", "YOUR_DY_APP_KEY");
    private static final String H5 = "h5.adtask.example/", API = "api.adtask.example/";
    private static final String[] APP_STEPS = {"download", "install", "open"}, GAME_STEPS = {"play"};
    private static final Map<String, String> STEP_NAMES =
            Map.of("download", "下载", "install", "安装", "open", "打开试玩", "play", "试玩游戏");

    /** The steps each user has done of each task ("uid:advert id"), in order. */
    private final Map<String, List<String>> done = new ConcurrentHashMap<>();
    private final State st;

    private AdTaskApi(State st) {
        this.st = st;
    }

    static void register(StandInServer s) {
        AdTaskApi a = new AdTaskApi(s.state);
        s.route(H5 + "home", c -> a.page(c, u -> a.home(c, u)));
        s.route(H5 + "participates", c -> a.page(c, a::record));
        for (Object[] g : GameApi.GAMES) {
            String id = (String) g[0];
            s.route(H5 + "tasks/" + id, c -> a.page(c, u -> a.task(c, u, g)));
            if (isApp(g)) {
                s.route(API + "download/" + id, c -> a.download(c, g));
                s.route(API + "apk/" + id + ".apk", c -> new StandInServer.Reply(200,
                        "application/vnd.android.package-archive", apk(packageName(id))));
            } else {
                s.route(H5 + "game/" + id, c -> a.page(c, u -> "<h3>" + g[1] + "</h3><p>试玩满1分钟得奖励</p>"
                        + "<script>setTimeout(function(){fetch('https://" + API + "api/step?'+location.search.slice(1)"
                        + "+'&advert_id=" + id + "&step=play',{method:'POST'})},60000)</script>"));
            }
        }
        s.route(API + "api/step", a::step);
    }

    private interface Body {
        String of(State.User u) throws Exception;
    }

    /** A page for the signed-in user of the request; refused when the signature or user is wrong. */
    private StandInServer.Reply page(StandInServer.Call c, Body body) throws Exception {
        State.User u = user(c);
        String html = "<p>签名错误或用户不存在</p>";
        if (u != null) {
            synchronized (u) {
                html = body.of(u);
            }
        }
        return new StandInServer.Reply(u == null ? 403 : 200, "text/html; charset=utf-8",
                ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>试玩赚钱</title></head><body>"
                        + html + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }

    private String home(StandInServer.Call c, State.User u) {
        StringBuilder sb = new StringBuilder("<h3>试玩赚钱</h3><ul>");
        for (Object[] g : GameApi.GAMES) {
            List<String> steps = steps(u, g);
            sb.append("<li><a href=\"tasks/").append(g[0]).append('?').append(query(c)).append("\">").append(g[1])
                    .append("</a> +").append(AppApi.yuan((Integer) g[3])).append("元 <em>")
                    .append(steps.size() == steps(g).length ? "已完成" : steps.isEmpty() ? "去赚钱" : "进行中")
                    .append("</em></li>");
        }
        return sb.append("</ul>").toString();
    }

    /** A task's page: its steps, and buttons whose scripts call the bridge and post the next step. */
    private String task(StandInServer.Call c, State.User u, Object[] g) throws Exception {
        String id = (String) g[0], q = query(c);
        List<String> steps = steps(u, g);
        String[] all = steps(g);
        StringBuilder sb = new StringBuilder("<h3>" + g[1] + "</h3><p>完成奖励" + AppApi.yuan((Integer) g[3])
                + "元（微信打款）</p><ol>");
        for (String s : all) sb.append("<li>").append(STEP_NAMES.get(s)).append(steps.contains(s) ? " ✓" : "").append("</li>");
        String next = steps.size() < all.length ? all[steps.size()] : "";
        sb.append("</ol><p id=\"state\">").append(next.isEmpty() ? "奖励已发放" : "下一步：" + STEP_NAMES.get(next)).append("</p>");
        if (isApp(g)) {
            String pkg = packageName(id);
            sb.append("<button onclick=\"android.downloadAndInstall('https://").append(API).append("download/").append(id)
                    .append('?').append(q).append("','").append(pkg).append("')\">下载安装</button>")
                    .append("<button onclick=\"android.startApp('").append(pkg).append("');step('open')\">打开试玩</button>");
        } else {
            JSONObject game = new JSONObject().put("game_id", id).put("game_name", g[1]).put("game_icon", "")
                    .put("play_url", "https://" + H5 + "game/" + id).put("task_params", q);
            sb.append("<button onclick='android.playGameWithUrl(").append(JSONObject.quote(game.toString()))
                    .append(")'>开始试玩</button>");
        }
        sb.append("<a href=\"javascript:android.jumpAdList('").append(c.param("media_id", ""))
                .append("',0)\">更多任务</a> <a href=\"javascript:android.back()\">返回</a>")
                .append("<script>var Q='").append(q).append("',ID='").append(id).append("',NEXT='").append(next).append("';")
                .append("function step(s){fetch('https://").append(API)
                .append("api/step?'+Q+'&advert_id='+ID+'&step='+s,{method:'POST'}).then(function(){location.reload()})}")
                .append("window.downloadProgress=function(u,s,p){document.getElementById('state').innerText=")
                .append("s==3?'下载失败':s==2?'下载完成':'下载中 '+p+'%'};");
        if (isApp(g)) {
            // back from the installer: an app installed now (not before the host app) counts as installed
            sb.append("if(NEXT=='install'&&android.checkAppInstalled('").append(packageName(id))
                    .append("')==1&&android.compareInstallTime('").append(packageName(id)).append("')==0)step('install');");
        }
        return sb.append("</script>").toString();
    }

    /** The user's trial record: each task begun, its progress, and what it paid. */
    private String record(State.User u) {
        StringBuilder sb = new StringBuilder("<h3>试玩记录</h3><ul>");
        int n = 0;
        for (Object[] g : GameApi.GAMES) {
            List<String> steps = steps(u, g);
            if (steps.isEmpty()) continue;
            n++;
            sb.append("<li>").append(g[1]).append("：").append(steps.size() == steps(g).length
                    ? "已完成，微信打款" + AppApi.yuan((Integer) g[3]) + "元"
                    : "进行中，已" + STEP_NAMES.get(steps.get(steps.size() - 1))).append("</li>");
        }
        return sb.append(n == 0 ? "<li>还没有试玩记录</li>" : "").append("</ul>").toString();
    }

    /** An app's download link: counts the user's download step, then redirects to the file. */
    private StandInServer.Reply download(StandInServer.Call c, Object[] g) throws Exception {
        State.User u = user(c);
        if (u == null) return new StandInServer.Reply(403, "text/plain", "签名错误或用户不存在".getBytes(StandardCharsets.UTF_8));
        synchronized (u) {
            List<String> steps = steps(u, g);
            if (steps.isEmpty()) steps.add("download");
        }
        return new StandInServer.Reply(302, "text/plain", new byte[0])
                .header("Location", "https://" + API + "apk/" + g[0] + ".apk");
    }

    /** The page's report of a task's step: in order, once each; the last one pays the award once. */
    private String step(StandInServer.Call c) throws Exception {
        State.User u = user(c);
        if (u == null) return answer("403", "签名错误或用户不存在", null);
        Object[] g = null;
        for (Object[] each : GameApi.GAMES) if (each[0].equals(c.param("advert_id", ""))) g = each;
        if (g == null) return answer("404", "任务不存在", null);
        String step = c.param("step", "");
        String[] all = steps(g);
        synchronized (u) {
            List<String> steps = steps(u, g);
            if (steps.contains(step)) return answer("409", "该步骤已完成", null);
            if (steps.size() == all.length || !all[steps.size()].equals(step)) {
                return answer("400", "请先完成：" + STEP_NAMES.get(all[Math.min(steps.size(), all.length - 1)]), null);
            }
            steps.add(step);
            boolean finished = steps.size() == all.length;
            if (finished) {
                Map<String, Object> w = new java.util.LinkedHashMap<>();
                w.put("money", g[3]);
                w.put("status", 1);
                w.put("time", System.currentTimeMillis() / 1000);
                w.put("title", "试玩奖励：" + g[1]);
                u.withdrawals.add(w);
            }
            return answer("200", "ok", new JSONObject().put("advert_id", g[0]).put("steps", new JSONArray(steps))
                    .put("finished", finished).put("award", finished ? AppApi.yuan((Integer) g[3]) : "0.00"));
        }
    }

    /** The module's envelope: {"status_code":"200","message":...,"data":...}. */
    private static String answer(String code, String message, Object data) throws Exception {
        JSONObject o = new JSONObject().put("status_code", code).put("message", message);
        return (data == null ? o : o.put("data", data)).toString();
    }

    /** The user named by a correctly signed request, or null. */
    private State.User user(StandInServer.Call c) throws Exception {
        String key = MEDIA_KEYS.get(c.param("media_id", ""));
        if (key == null) return null;
        TreeMap<String, String> signed = new TreeMap<>();
        for (String name : new String[]{"media_id", "user_id", "device_ids", "device_type"}) {
            if (!c.param(name, "").isEmpty()) signed.put(name, c.param(name, ""));
        }
        StringBuilder sb = new StringBuilder();
        signed.forEach((k, v) -> sb.append(k).append('=').append(v).append('&'));
        byte[] md5 = MessageDigest.getInstance("MD5").digest(sb.append("key=").append(key).toString()
                .getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : md5) hex.append(String.format("%02x", b & 0xff));
        if (!hex.toString().equals(c.param("sign", ""))) return null;
        try {
            return st.users.get(Integer.parseInt(c.param("user_id", "")));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The module's common parameters of the request, as the page's own links carry them on. */
    private static String query(StandInServer.Call c) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : c.params.entrySet()) {
            if (e.getKey().equals("advert_id") || e.getKey().equals("step")) continue;
            if (sb.length() > 0) sb.append('&');
            sb.append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8));
        }
        return sb.toString();
    }

    private List<String> steps(State.User u, Object[] g) {
        return done.computeIfAbsent(u.uid + ":" + g[0], k -> new ArrayList<>());
    }

    private static String[] steps(Object[] g) {
        return isApp(g) ? APP_STEPS : GAME_STEPS;
    }

    private static boolean isApp(Object[] g) {
        return "app".equals(g[2]);
    }

    private static String packageName(String advertId) {
        return "com.example.trial" + advertId;
    }

    /** A minimal APK: a zip holding only a binary AndroidManifest.xml, <manifest package=...><application/>. */
    private static byte[] apk(String pkg) throws Exception {
        String[] strings = {"manifest", "package", pkg, "application"};
        ByteArrayOutputStream pool = new ByteArrayOutputStream();
        int[] offsets = new int[strings.length];
        for (int i = 0; i < strings.length; i++) {
            offsets[i] = pool.size();
            byte[] utf16 = strings[i].getBytes(StandardCharsets.UTF_16LE);
            pool.write(strings[i].length() & 0xff);
            pool.write(strings[i].length() >> 8);
            pool.write(utf16);
            pool.write(new byte[2]);
        }
        while (pool.size() % 4 != 0) pool.write(0);
        int poolSize = 28 + 4 * strings.length + pool.size();
        ByteBuffer b = ByteBuffer.allocate(8 + poolSize + 56 + 36 + 24 + 24).order(ByteOrder.LITTLE_ENDIAN);
        b.putShort((short) 3).putShort((short) 8).putInt(b.capacity());
        b.putShort((short) 1).putShort((short) 28).putInt(poolSize).putInt(strings.length).putInt(0).putInt(0)
                .putInt(28 + 4 * strings.length).putInt(0);
        for (int o : offsets) b.putInt(o);
        b.put(pool.toByteArray());
        startElement(b, 1, 0, 1).putInt(-1).putInt(1).putInt(2).putShort((short) 8).put((byte) 0).put((byte) 3).putInt(2);
        startElement(b, 2, 3, 0);
        endElement(b, 2, 3);
        endElement(b, 3, 0);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.write(b.array());
            zip.closeEntry();
        }
        return out.toByteArray();
    }

    private static ByteBuffer startElement(ByteBuffer b, int line, int name, int attributes) {
        return b.putShort((short) 0x102).putShort((short) 16).putInt(36 + 20 * attributes).putInt(line).putInt(-1)
                .putInt(-1).putInt(name).putShort((short) 20).putShort((short) 20).putShort((short) attributes)
                .putShort((short) 0).putShort((short) 0).putShort((short) 0);
    }

    private static void endElement(ByteBuffer b, int line, int name) {
        b.putShort((short) 0x103).putShort((short) 16).putInt(24).putInt(line).putInt(-1).putInt(-1).putInt(name);
    }
}
