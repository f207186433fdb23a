/*
 * Stand-in for the servers the app calls (its own API at HttpUrl.HOST, the scene, task-centre, walk and
 * task-module servers), which can't be had here: a small working replacement, not those servers' code.
 * It answers over HTTP (port 80) and HTTPS (port 443, key store from the system property standin.keys)
 * on this machine (address from the system property standin.address, default 127.0.0.1); the run
 * points the servers' host names here (jdk.net.hosts.file). Every answer is
 * computed from the request and the server's own state (users, coins, sign-ins, tasks, withdrawals).
 */
package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StandInServer {

    /** One endpoint: computes the response from the request: a JSON body, or a Reply. */
    public interface Route {
        Object answer(Call call) throws Exception;
    }

    /** An answer other than JSON: a status, a content type, headers (e.g. Location) and a body. */
    public static class Reply {
        final int status;
        final String type;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        public Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        public Reply header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    /** A request as the endpoints see it. */
    public static class Call {
        public final String host, path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, String> header = new LinkedHashMap<>();
        /** The HTTP method and the body as sent, for endpoints that store files. */
        public String method;
        public byte[] body;

        Call(String host, String path) {
            this.host = host;
            this.path = path;
        }

        public String param(String name, String def) {
            String v = params.get(name);
            return v == null ? def : v;
        }

        public int intParam(String name, int def) {
            try {
                return Integer.parseInt(params.get(name).trim());
            } catch (Exception e) {
                return def;
            }
        }

        /** The session token: from the signed header, or a token parameter. */
        public String token() {
            String t = header.get("token");
            return t == null || t.isEmpty() ? params.get("token") : t;
        }
    }

    private static StandInServer running;

    public final State state = new State();
    /** Requests seen, newest last ("host/path"; "http://host/path" for one in cleartext), for the run's log. */
    public final List<String> seen = new CopyOnWriteArrayList<>();
    private final Map<String, Route> routes = new ConcurrentHashMap<>();

    /** Starts the servers once per JVM; later calls return the running one. */
    public static synchronized StandInServer start() throws Exception {
        if (running != null) return running;
        StandInServer s = new StandInServer();
        AppApi.register(s);
        AwardApi.register(s);
        GameApi.register(s);
        TaskCenterApi.register(s);
        VoiceApi.register(s);
        SceneApi.register(s);
        AdTaskApi.register(s);
        WithdrawApi.register(s);
        ProfileApi.register(s);
        String address = System.getProperty("standin.address", "127.0.0.1");
        HttpServer plain = HttpServer.create(new InetSocketAddress(address, 80), 50);
        plain.createContext("/", s::handle);
        plain.setExecutor(Executors.newCachedThreadPool());
        plain.start();
        String keys = System.getProperty("standin.keys");
        if (keys != null) {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(keys)) {
                ks.load(in, "standin".toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, "standin".toCharArray());
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            HttpsServer secure = HttpsServer.create(new InetSocketAddress(address, 443), 50);
            secure.setHttpsConfigurator(new HttpsConfigurator(ssl));
            secure.createContext("/", s::handle);
            secure.setExecutor(Executors.newCachedThreadPool());
            secure.start();
        }
        running = s;
        return s;
    }

    /** Registers an endpoint by path, for any host ("common/config"), or for one host ("api.example/x"). */
    public void route(String path, Route route) {
        routes.put(path, route);
    }

    /** The endpoint of the folder a file path is in ("avatar/" for "avatar/x.jpg"), unless the path has its own. */
    private Route folderOf(String path) {
        int slash = path.indexOf('/');
        return slash <= 0 || routes.containsKey(path) ? null : routes.get(path.substring(0, slash + 1));
    }

    private void handle(HttpExchange ex) {
        try {
            String host = ex.getRequestHeaders().getFirst("Host");
            host = host == null ? "" : host.replaceAll(":\\d+$", "");
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            Call call = new Call(host, path);
            call.method = ex.getRequestMethod();
            for (String name : new String[]{"Content-Type", "Date", "x-oss-security-token"}) {
                String value = ex.getRequestHeaders().getFirst(name);
                if (value != null) call.header.put(name, value);
            }
            parseForm(ex.getRequestURI().getRawQuery(), call.params);
            byte[] body = call.body = readAll(ex.getRequestBody());
            // an uploaded image is a file's bytes, not parameters
            String text = call.header.getOrDefault("Content-Type", "").startsWith("image/") ? ""
                    : new String(body, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                JSONObject json = new JSONObject(text);
                for (java.util.Iterator<String> it = json.keys(); it.hasNext(); ) {
                    String k = it.next();
                    call.params.put(k, json.get(k).toString());
                }
            } else {
                parseForm(text, call.params);
            }
            String headerInfo = ex.getRequestHeaders().getFirst("headerInfo");
            if (headerInfo != null) {
                JSONObject h = new JSONObject(new String(Base64.getDecoder().decode(headerInfo), StandardCharsets.UTF_8));
                for (java.util.Iterator<String> it = h.keys(); it.hasNext(); ) {
                    String k = it.next();
                    call.header.put(k, h.get(k).toString());
                }
            }
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            if (auth != null) call.header.put("Authorization", auth);
            seen.add((ex instanceof HttpsExchange ? "" : "http://") + host + "/" + path);
            Route route = routes.getOrDefault(host + "/" + path, folderOf(path));
            if (route == null) route = routes.get(path);
            Object answer = route == null ? null : route.answer(call);
            if (answer instanceof Reply) {
                Reply r = (Reply) answer;
                r.headers.forEach(ex.getResponseHeaders()::set);
                send(ex, r.status, r.type, r.body);
            } else {
                send(ex, answer == null ? 404 : 200, answer == null ? "{\"code\":404,\"msg\":\"no such endpoint\"}" : (String) answer);
            }
        } catch (Exception e) {
            try {
                send(ex, 500, "{\"code\":500,\"msg\":\"" + e.getClass().getSimpleName() + "\"}");
            } catch (Exception ignored) {
            }
        }
    }

    private static void send(HttpExchange ex, int status, String text) throws Exception {
        send(ex, status, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] out) throws Exception {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static void parseForm(String form, Map<String, String> into) throws Exception {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** The app API's envelope: {"code":200,"msg":"ok","data":...}. */
    public static String ok(Object data) throws Exception {
        JSONObject o = new JSONObject().put("code", 200).put("msg", "ok");
        if (data != null) o.put("data", data);
        return o.toString();
    }

    public static String fail(int code, String msg) throws Exception {
        return new JSONObject().put("code", code).put("msg", msg).toString();
    }
}
