/* Stand-in for the app's server (not reachable here), written from the app's calls: a small JDK
 * HTTP server on the loopback address, port chosen at start, with the accounts in memory. It
 * checks each request's sign, keeps accounts with the MD5 passwords the app sends, issues and
 * renews authcodes with an expiry, and prints the codes it would mail in its log. Other parts add
 * their endpoints with handle(path, endpoint). */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

public class AppServer {

    /** The secret the app signs with (its Constans.SECRET_STRING). */
    public static final String SECRET = "this is secret string";
    /** How long an authcode lasts, in seconds. */
    public static final int EXPIRES_IN = 7 * 24 * 3600;
    /** How long a mailed code lasts, in ms. */
    public static final long CODE_LIFE_MS = 10 * 60 * 1000;

    /** A request: its parameters and, when signed with a valid authcode, its member. */
    public static class Call {
        public final Map<String, String> params;
        public Member member;

        Call(Map<String, String> params) {
            this.params = params;
        }

        public String get(String key) {
            String v = params.get(key);
            return v == null ? "" : v;
        }
    }

    /** An answer that is an error: its code and message go back to the app. */
    public static class Refused extends Exception {
        public final String code;

        public Refused(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public interface Endpoint {
        /** The data of a successful answer (turned to JSON), or throws Refused. */
        Object answer(Call call) throws Refused;
    }

    public static class Member {
        public String uid, account, email, password, nickname, uuid, googleId, deviceName;
        public int sex, stature, weight, institution = 1;
        public boolean guest;
    }

    static class Session {
        String uid;
        long expiresAt;
    }

    static class Code {
        String email, code;
        int type;
        long expiresAt;
    }

    private static AppServer instance;

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Endpoint> endpoints = new ConcurrentHashMap<>();
    private final Map<String, Boolean> needsLogin = new ConcurrentHashMap<>();
    final Map<String, Member> members = new ConcurrentHashMap<>();
    final Map<String, Session> sessions = new ConcurrentHashMap<>();
    final Map<String, Code> codes = new ConcurrentHashMap<>();
    private HttpServer http;
    /** The newest app version the server offers. */
    public int latestVersionCode = Integer.getInteger("server.latest_version", 5);
    public String latestVersionName = System.getProperty("server.latest_version_name", "1.3");

    /** Starts the server once and points the app at it (system property smartberry.base_url). */
    public static synchronized AppServer start() {
        if (instance == null) {
            try {
                AppServer s = new AppServer();
                s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
                s.http.createContext("/", s::serve);
                s.http.start();
                AccountEndpoints.add(s);
                PointsEndpoints.add(s);
                DialEndpoints.add(s);
                instance = s;
                log("listening on port " + s.http.getAddress().getPort());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty("smartberry.base_url", instance.baseUrl());
        return instance;
    }

    public static AppServer get() {
        return start();
    }

    public String baseUrl() {
        return "http://" + http.getAddress().getAddress().getHostAddress() + ":" + http.getAddress().getPort() + "/";
    }

    /** Adds an endpoint; a login endpoint refuses calls without a valid, unexpired authcode. */
    public void handle(String path, boolean login, Endpoint endpoint) {
        endpoints.put(path, endpoint);
        needsLogin.put(path, login);
    }

    public interface Files {
        /** The file's bytes, or null when there is none. */
        byte[] get(String name) throws IOException;
    }

    /** Serves files under path (GET path + name). */
    public void serveFiles(String path, Files files) {
        http.createContext("/" + path, ex -> {
            String name = ex.getRequestURI().getPath().substring(path.length() + 1);
            log(path + name);
            DialEndpoints.send(ex, files.get(name));
        });
    }

    public static void log(String line) {
        System.out.println("[server] " + line);
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/", "");
        Map<String, String> params = new HashMap<>();
        parse(ex.getRequestURI().getRawQuery(), params);
        parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
        JsonObject out = new JsonObject();
        int status = 200;
        Endpoint endpoint = endpoints.get(path);
        if (endpoint == null) {
            status = 404;
            out.addProperty("code", "404");
            out.addProperty("msg", "No such call: " + path);
        } else {
            try {
                Call call = new Call(params);
                checkSign(params);
                if (needsLogin.get(path)) {
                    call.member = loggedIn(params.get("authcode"));
                }
                Object data = endpoint.answer(call);
                out.addProperty("code", "0");
                out.addProperty("msg", "ok");
                out.add("data", gson.toJsonTree(data == null ? new JsonObject() : data));
            } catch (Refused r) {
                out.addProperty("code", r.code);
                out.addProperty("msg", r.getMessage());
            }
        }
        log(path + " " + out.get("code").getAsString() + " " + out.get("msg").getAsString());
        byte[] bytes = gson.toJson(out).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static void parse(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
            String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8);
            into.put(k, v);
        }
    }

    /** The sign: parameters but sign, sorted, non-empty, as k=v&amp;...&amp;key=SECRET, MD5 upper case. */
    public static String sign(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (!"sign".equals(e.getKey()) && e.getValue() != null && !e.getValue().isEmpty()) {
                sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
            }
        }
        sb.append("key=").append(SECRET);
        return md5(sb.toString()).toUpperCase();
    }

    private void checkSign(Map<String, String> params) throws Refused {
        if (!sign(params).equals(params.get("sign"))) {
            throw new Refused("1001", "Invalid sign");
        }
    }

    Member loggedIn(String authcode) throws Refused {
        Session s = authcode == null ? null : sessions.get(authcode);
        if (s == null || s.expiresAt < System.currentTimeMillis() || !members.containsKey(s.uid)) {
            throw new Refused("1003", "Please log in again");
        }
        return members.get(s.uid);
    }

    /** Issues a new authcode for the member: {authcode, expires_in, account, uid}. */
    Map<String, Object> login(Member m, long now) {
        Session s = new Session();
        s.uid = m.uid;
        s.expiresAt = now + EXPIRES_IN * 1000L;
        String authcode = randomHex(16);
        sessions.put(authcode, s);
        Map<String, Object> data = new HashMap<>();
        data.put("authcode", authcode);
        data.put("expires_in", EXPIRES_IN);
        data.put("account", m.account);
        data.put("uid", m.uid);
        return data;
    }

    /** Makes a 6-digit code for the address, prints it in the log and returns its client id. */
    String newCode(String email, int type) {
        Code c = new Code();
        c.email = email;
        c.type = type;
        // -Dserver.code=NNNNNN fixes the code for a scripted run of the start command
        c.code = System.getProperty("server.code", String.format("%06d", random.nextInt(1000000)));
        c.expiresAt = System.currentTimeMillis() + CODE_LIFE_MS;
        String clientId = randomHex(8);
        codes.put(clientId, c);
        log("code for " + email + ": " + c.code);
        return clientId;
    }

    void useCode(String clientId, String email, String code) throws Refused {
        Code c = codes.get(clientId);
        if (c == null || !c.email.equalsIgnoreCase(email) || !c.code.equals(code) || c.expiresAt < System.currentTimeMillis()) {
            throw new Refused("2004", "Wrong or expired verification code");
        }
        codes.remove(clientId);
    }

    public String latestCode(String email) {
        String last = null;
        for (Code c : codes.values()) {
            if (c.email.equalsIgnoreCase(email)) {
                last = c.code;
            }
        }
        return last;
    }

    Member byAccount(String account) {
        for (Member m : members.values()) {
            if (account.equalsIgnoreCase(m.account) || account.equalsIgnoreCase(m.email)) {
                return m;
            }
        }
        return null;
    }

    String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }

    String randomDigits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    public static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
