/*
 * Stand-in for the ad SDK's server (a service that can't be had here): a small HTTP server on
 * loopback that speaks the SDK's protocol. It decrypts each request with the same HashUtils and
 * CryptoUtils keys the SDK uses, checks the sign (appId|signKey), answers activation with a new
 * code, init with a content key and the ad network's app id, and reports with success (decrypted
 * with the content it gave). An unknown appId or a bad sign gets an error code and message.
 */
package com.mellerel.ad.server;

import com.mellerel.ad.utils.CryptoUtils;
import com.mellerel.ad.utils.HashUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class SdkServer implements HttpHandler {

    /** The port the manifest's SUPER_AD_API_URL setting names. */
    public static final int PORT = 18600;

    public static final int CODE_SUCCESS = 200;
    public static final int CODE_UNKNOWN_APP = 4001;
    public static final int CODE_SIGN_ERROR = 4002;
    public static final int CODE_BAD_REQUEST = 4003;

    private static SdkServer instance;

    /** appId -> {signKey, ttAppId} */
    private final Map<String, String[]> apps = new ConcurrentHashMap<>();
    /** content key handed out by init -> appId */
    private final Map<String, String> contents = new ConcurrentHashMap<>();
    /** What each request was answered: its protocol on success, else the error code. */
    private final List<Integer> answers = new ArrayList<>();

    private SdkServer() {
    }

    /** Starts the server once; later calls return the running one. */
    public static synchronized SdkServer start() throws IOException {
        if (instance == null) {
            SdkServer server = new SdkServer();
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
            http.createContext("/", server);
            http.start();
            instance = server;
            System.out.println("SdkServer: listening on 127.0.0.1:" + PORT);
        }
        return instance;
    }

    /** Registers (or re-registers) an app with its sign key and ad network app id. */
    public void addApp(String appId, String signKey, String ttAppId) {
        apps.put(appId, new String[]{signKey, ttAppId});
    }

    /** What each request was answered, in order: its protocol on success, else the error code. */
    public synchronized List<Integer> getAnswers() {
        return new ArrayList<>(answers);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String body = read(exchange.getRequestBody());
        String appId = parseQuery(exchange.getRequestURI().getRawQuery()).get("requestid");
        String answer;
        try {
            answer = (appId == null) ? answerReport(body) : answerApp(appId, body);
        } catch (Exception e) {
            answer = "{\"code\":" + CODE_BAD_REQUEST + "}";
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    /** Activation and init: the body is encrypted with the key derived from the app's sign key. */
    private String answerApp(String appId, String body) throws Exception {
        String[] app = apps.get(appId);
        if (app == null) {
            return error(CODE_UNKNOWN_APP, "\u5e94\u7528\u4e0d\u5b58\u5728");
        }
        String key = HashUtils.keyHash(app[0]);
        Map<String, String> params = decryptParams(body, key);
        String sign = HashUtils.signHash(appId + "|" + app[0]);
        if (params == null || !sign.equals(params.get("sign"))) {
            // Plain, as the other error answers: a client whose key is wrong can't read it.
            return error(CODE_SIGN_ERROR, "\u7b7e\u540d\u9519\u8bef");
        }
        int protocol = Integer.parseInt(params.get("protocol"));
        JSONObject data = new JSONObject();
        if (protocol == 100001) {
            data.put("content", UUID.randomUUID().toString().replace("-", ""));
        } else if (protocol == 100002) {
            String content = UUID.randomUUID().toString().replace("-", "");
            contents.put(content, appId);
            data.put("content", content);
            data.put("ttappid", app[1]);
        } else {
            return CryptoUtils.encrypt(error(CODE_BAD_REQUEST, "unknown protocol " + protocol), key);
        }
        return CryptoUtils.encrypt(success(protocol, data), key);
    }

    /** Reports: the body is encrypted with a content key that init handed out. */
    private String answerReport(String body) throws Exception {
        for (String content : contents.keySet()) {
            Map<String, String> params = decryptParams(body, content);
            if (params != null && params.containsKey("protocol")) {
                int protocol = Integer.parseInt(params.get("protocol"));
                JSONObject data = new JSONObject().put("codebit", params.get("codebit"));
                if (params.containsKey("status")) {
                    data.put("status", params.get("status"));
                }
                return CryptoUtils.encrypt(success(protocol, data), content);
            }
        }
        return error(CODE_SIGN_ERROR, "\u7b7e\u540d\u9519\u8bef");
    }

    private String success(int protocol, JSONObject data) throws JSONException {
        record(protocol, data.toString());
        return new JSONObject().put("code", CODE_SUCCESS).put("msg", "ok").put("data", data).toString();
    }

    private String error(int code, String msg) throws JSONException {
        record(code, msg);
        return new JSONObject().put("code", code).put("msg", msg).toString();
    }

    private synchronized void record(int answer, String detail) {
        answers.add(answer);
        System.out.println("SdkServer: " + answer + " " + detail);
    }

    /** null when the body does not decrypt with this key. */
    private static Map<String, String> decryptParams(String body, String key) {
        try {
            return parseQuery(CryptoUtils.decrypt(body, key));
        } catch (Exception e) {
            return null;
        }
    }

    private static Map<String, String> parseQuery(String query) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (query == null || query.isEmpty()) {
            return map;
        }
        for (String pair : query.split("&")) {
            int i = pair.indexOf('=');
            String name = (i < 0) ? pair : pair.substring(0, i);
            String value = (i < 0) ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8");
            map.put(name, value);
        }
        return map;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
