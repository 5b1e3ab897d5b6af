// Stand-in for the fusion server (api.fusion.example) and the SDK server (api.sdk.example): a test
// fixture, not part of the SDK. It speaks the protocol the SDK's clients use and works out every
// answer from the request and the apps and accounts in /standin/data.json.
package standin;

import com.dordavex.rh.config.SdkKeys;
import com.galneza.network.http.util.EncryptUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * One HTTP server on 127.0.0.1:80 for both hosts, told apart by path: /Api/Fusion/* is the fusion
 * server, /sdk/* the SDK server. Started once per JVM (a later Robolectric sandbox takes the port
 * over from an earlier one).
 */
public class StandInServer {
    private static final String JSON = "application/json; charset=utf-8";
    private static final String HTML = "text/html; charset=utf-8";
    private static final String STOP_PATH = "/standin/stop";

    private static StandInServer instance;

    private final HttpServer http;
    private JSONObject data;
    private final Map<String, List<JSONObject>> records = new HashMap<>();
    /** uid -> the token that the latest SDK login issued; fusion login checks it. */
    private final Map<String, String> sdkTokens = new HashMap<>();
    private int orders;

    /** One answer: HTTP status, content type and body. */
    private static class Reply {
        final int status;
        final String type;
        final String body;

        Reply(int status, String type, String body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    public static synchronized StandInServer start() {
        if (instance == null) {
            try {
                instance = new StandInServer();
            } catch (IOException | JSONException e) {
                throw new IllegalStateException("stand-in server: cannot start on 127.0.0.1:80", e);
            }
        }
        return instance;
    }

    private StandInServer() throws IOException, JSONException {
        data = load();
        http = bind();
        http.createContext("/", this::handle);
        http.start();
    }

    /** Reloads the data file and forgets the requests and the issued tokens. */
    public synchronized void reset() {
        try {
            data = load();
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("stand-in server: cannot load /standin/data.json", e);
        }
        records.clear();
        sdkTokens.clear();
    }

    /** The live data; tests may edit it. */
    public synchronized JSONObject data() {
        return data;
    }

    /**
     * The decoded payload of each request to path, in order. Fusion: the decrypted data JSON.
     * SDK: the decrypted sign JSON with the plain form (or query) fields under "form".
     */
    public synchronized List<JSONObject> received(String path) {
        List<JSONObject> list = records.get(path);
        return list == null ? new ArrayList<JSONObject>() : new ArrayList<>(list);
    }

    private static JSONObject load() throws IOException, JSONException {
        try (InputStream in = StandInServer.class.getResourceAsStream("/standin/data.json")) {
            if (in == null) {
                throw new IOException("/standin/data.json is not on the class path");
            }
            return new JSONObject(new String(readAll(in), StandardCharsets.UTF_8));
        }
    }

    private static HttpServer bind() throws IOException {
        InetSocketAddress address = new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 80);
        for (int attempt = 0; ; attempt++) {
            try {
                return HttpServer.create(address, 0);
            } catch (BindException e) {
                if (attempt >= 30) {
                    throw e;
                }
                if (attempt == 0) {
                    askOtherServerToStop();
                }
                pause(100);
            }
        }
    }

    /** A server of another class loader (an earlier Robolectric sandbox) may hold the port. */
    private static void askOtherServerToStop() {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1" + STOP_PATH + "?pid="
                    + ProcessHandle.current().pid()).openConnection();
            c.setRequestMethod("POST");
            c.getResponseCode();
            c.disconnect();
        } catch (IOException ignored) {
            // not ours: the bind retries fail and say so
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> form = parseForm(ex.getRequestURI().getRawQuery());
            if ("POST".equalsIgnoreCase(ex.getRequestMethod())) {
                form.putAll(parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8)));
            }
            if (STOP_PATH.equals(path)) {
                // Only a server of this same JVM gives the port up.
                boolean same = String.valueOf(ProcessHandle.current().pid()).equals(form.get("pid"));
                if (same) {
                    new Thread(() -> http.stop(0)).start();
                }
                reply = new Reply(same ? 200 : 403, JSON, "{\"code\":" + (same ? 0 : 403) + "}");
            } else {
                synchronized (this) {
                    reply = route(path, form);
                }
            }
        } catch (Exception e) {
            reply = new Reply(500, JSON, "{\"code\":500,\"msg\":" + JSONObject.quote(e.toString()) + "}");
        }
        byte[] body = reply.body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private Reply route(String path, Map<String, String> form) throws JSONException {
        if (path.startsWith("/Api/Fusion/")) {
            return fusion(path, form);
        }
        switch (path) {
            case "/sdk/init":
            case "/sdk/login":
            case "/sdk/payinfo":
            case "/sdk/point":
            case "/sdk/stat":
                return sdk(path, form);
            case "/sdk/page": {
                record(path, new JSONObject().put("form", new JSONObject(form)));
                String page = form.containsKey("page") ? form.get("page") : "";
                return html("用户中心", "<h1>页面：" + esc(page) + "</h1><p>appid " + esc(form.get("appid"))
                        + "，uid " + esc(form.get("uid")) + "</p>");
            }
            case "/sdk/cashier":
                record(path, new JSONObject().put("form", new JSONObject(form)));
                return html("收银台", "<h1>收银台</h1><p>订单 " + esc(form.get("billno")) + "，金额 "
                        + esc(form.get("amount")) + " 元</p><p>状态：未支付</p>");
            default:
                return new Reply(404, JSON, result(404, "not found", null));
        }
    }

    // ---------------------------------------------------------------- fusion server

    private Reply fusion(String path, Map<String, String> form) throws JSONException {
        String raw = form.containsKey("data") ? form.get("data") : "";
        String key = null;
        JSONObject req = parseJson(raw);
        if (req == null) {
            // The data is encrypted with SdkKeys.defaultKey or an app key: try each.
            List<String> keys = new ArrayList<>();
            keys.add(SdkKeys.defaultKey);
            JSONObject apps = data.getJSONObject("sdkApps");
            for (Iterator<String> it = apps.keys(); it.hasNext(); ) {
                keys.add(apps.getJSONObject(it.next()).getString("appkey"));
            }
            for (String k : keys) {
                req = parseJson(decrypt(k, raw));
                if (req != null) {
                    key = k;
                    break;
                }
            }
        }
        if (req == null) {
            return new Reply(200, JSON, result(1, "数据无法解密", null));
        }
        record(path, req);
        JSONObject app = data.getJSONObject("fusionApps").optJSONObject(req.optString("rhappid"));
        String uid = req.optString("uid");
        switch (path) {
            case "/Api/Fusion/Init_V2":
                if (app == null) {
                    return fusionReply(key, 1011, "应用不存在", null);
                }
                return fusionReply(key, 0, "ok", new JSONObject()
                        .put("appid", app.getString("appid"))
                        .put("appkey", appKey(app.getString("appid"))));
            case "/Api/Fusion/Login_V2": {
                String token = req.optString("token");
                String name = accountName(uid);
                if (app == null || name == null || token.isEmpty() || !token.equals(sdkTokens.get(uid))) {
                    return fusionReply(key, 1, "登录校验失败", null);
                }
                JSONObject account = data.getJSONObject("accounts").getJSONObject(name);
                String fusionToken = newToken("f");
                String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
                String sign = md5(uid + fusionToken + timestamp + appKey(app.getString("appid")));
                return fusionReply(key, 0, "ok", new JSONObject()
                        .put("uid", uid)
                        .put("username", name)
                        .put("token", fusionToken)
                        .put("sign", sign)
                        .put("timestamp", timestamp)
                        .put("usertype", account.optInt("userType"))
                        .put("verifysign", md5(sign + token)));
            }
            case "/Api/Fusion/Pay_V2": {
                if (app == null || accountName(uid) == null) {
                    return fusionReply(key, 1, "订单创建失败", null);
                }
                String orderId = String.format("SO%d%04d", System.currentTimeMillis() / 1000, ++orders);
                return fusionReply(key, 0, "ok", new JSONObject()
                        .put("rhid", "1")
                        .put("payparams", new JSONObject()
                                .put("orderid", orderId)
                                .put("billno", req.optString("billno"))
                                .put("amount", req.optString("amount"))));
            }
            case "/Api/Fusion/LoginReport":
                return fusionReply(key, 0, "ok", null);
            default:
                return new Reply(404, JSON, result(404, "not found", null));
        }
    }

    private Reply fusionReply(String key, int code, String msg, JSONObject payload) throws JSONException {
        String json = result(code, msg, payload);
        return new Reply(200, JSON, key == null ? json : encrypt(key, json));
    }

    // ---------------------------------------------------------------- SDK server

    private Reply sdk(String path, Map<String, String> form) throws JSONException {
        JSONObject app = data.getJSONObject("sdkApps").optJSONObject(String.valueOf(form.get("appid")));
        JSONObject signed = app == null ? null : parseJson(decrypt(app.getString("appkey"), form.get("sign")));
        JSONObject rec = signed != null ? signed : new JSONObject();
        rec.put("form", new JSONObject(form));
        record(path, rec);
        if (signed == null) {
            return new Reply(200, JSON, result(1001, "签名错误", null));
        }
        switch (path) {
            case "/sdk/init":
                return new Reply(200, JSON, result(0, "ok", new JSONObject()
                        .put("userName", "")
                        .put("password", "")
                        .put("mobile", "")
                        .put("email", "")
                        .put("birthday", "")
                        .put("region", "")
                        .put("guest", false)
                        .put("loginType", 0)
                        .put("exitInfo", app.getJSONObject("exitInfo"))));
            case "/sdk/login":
                return login(app, signed);
            case "/sdk/payinfo":
                return new Reply(200, JSON, result(0, "ok", null));
            default: // point, stat
                return new Reply(200, JSON, "{\"code\":0}");
        }
    }

    private Reply login(JSONObject app, JSONObject signed) throws JSONException {
        String name = signed.optString("name");
        JSONObject account = data.getJSONObject("accounts").optJSONObject(name);
        String password = decrypt(name, signed.optString("pwd"));
        if (account == null || !account.getString("password").equals(password)) {
            return new Reply(401, JSON, result(1, "密码错误", null));
        }
        String uid = account.getString("uid");
        String token = newToken("s");
        sdkTokens.put(uid, token);
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        return new Reply(200, JSON, result(0, "ok", new JSONObject()
                .put("uid", uid)
                .put("sign", md5(uid + token + timestamp + app.getString("appkey")))
                .put("userName", name)
                .put("token", token)
                .put("userType", account.optInt("userType"))
                .put("timestamp", timestamp)
                .put("channelCode", app.optString("channelCode"))
                .put("realName", account.optBoolean("realName"))
                .put("bound", account.optBoolean("bound"))
                .put("adult", account.optBoolean("adult"))
                .put("bindPhone", account.optBoolean("bindPhone"))
                .put("account", new JSONObject()
                        .put("uid", uid)
                        .put("userName", name)
                        .put("bound", account.optBoolean("bound"))
                        .put("loggedIn", true))
                .put("pointInfo", new JSONObject().put("interval", data.optInt("pointInterval", 60)))
                .put("announcement", new JSONObject().put("content", data.optString("announcement")))
                .put("bindMessage", data.optString("bindMessage"))));
    }

    // ---------------------------------------------------------------- helpers

    private void record(String path, JSONObject payload) {
        List<JSONObject> list = records.get(path);
        if (list == null) {
            list = new ArrayList<>();
            records.put(path, list);
        }
        list.add(payload);
    }

    private String appKey(String appId) throws JSONException {
        JSONObject app = data.getJSONObject("sdkApps").optJSONObject(appId);
        return app == null ? "" : app.optString("appkey");
    }

    /** The account name of a uid, or null. */
    private String accountName(String uid) throws JSONException {
        JSONObject accounts = data.getJSONObject("accounts");
        for (Iterator<String> it = accounts.keys(); it.hasNext(); ) {
            String name = it.next();
            if (!uid.isEmpty() && uid.equals(accounts.getJSONObject(name).optString("uid"))) {
                return name;
            }
        }
        return null;
    }

    private static String result(int code, String msg, JSONObject payload) throws JSONException {
        JSONObject json = new JSONObject().put("code", code).put("msg", msg);
        if (payload != null) {
            json.put("data", payload);
        }
        return json.toString();
    }

    private static Reply html(String title, String body) {
        return new Reply(200, HTML, "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                + "</title></head><body>" + body + "</body></html>");
    }

    private static String esc(String s) {
        if (s == null) {
            return "";
        }
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static JSONObject parseJson(String s) {
        if (s == null || !s.trim().startsWith("{")) {
            return null;
        }
        try {
            return new JSONObject(s);
        } catch (JSONException e) {
            return null;
        }
    }

    private static String decrypt(String key, String base64) {
        if (key == null || base64 == null || base64.isEmpty()) {
            return null;
        }
        try {
            return EncryptUtil.decrypt(key, base64);
        } catch (Exception e) {
            return null;
        }
    }

    private static String encrypt(String key, String text) {
        try {
            return EncryptUtil.encrypt(key, text);
        } catch (Exception e) {
            throw new IllegalStateException("stand-in server: cannot encrypt the reply", e);
        }
    }

    private static String newToken(String prefix) {
        return prefix + UUID.randomUUID().toString().replace("-", "");
    }

    private static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> parseForm(String encoded) throws IOException {
        Map<String, String> form = new LinkedHashMap<>();
        if (encoded == null || encoded.isEmpty()) {
            return form;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return form;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
