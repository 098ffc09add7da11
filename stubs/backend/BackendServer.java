// Stands in for the app's backend server, which can't be had: a small working replacement on the
// JDK's HTTP server. It checks what the client computes (signature, token, encryption) and answers
// in the envelope the client's Response reads. Endpoints are added to one registry (register);
// each area of the app registers its own in a class of this package.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;

public class BackendServer {

    public static final String SUCCESS = "200";
    public static final String BAD_REQUEST = "400";
    public static final String BAD_SIGN = "403";
    public static final String NOT_FOUND = "404";
    public static final String INVALID_TOKEN = "10083";

    /** The client's GsonUtils: integral doubles are written without a fraction. */
    static final Gson GSON = new GsonBuilder().registerTypeAdapter(Double.class, (JsonSerializer<Double>) (src, t, c) ->
            src == src.longValue() ? new JsonPrimitive(src.longValue()) : new JsonPrimitive(src)).create();

    /** One API call as the endpoint sees it. */
    public static class Call {
        public final String path;
        /** The {name} values of the registered path. */
        public final Map<String, String> pathParams = new LinkedHashMap<>();
        /** The request JSON (decrypted when it came encrypted); empty when there was none. */
        public JsonObject body;
        /** The signed-in user, or null when the endpoint doesn't need one. */
        public Store.User user;
        public String token;
        /** http://host:port of this server as the client reached it. */
        public String base;
        /** The HTTP exchange, for the unsigned endpoints that read their own body. */
        public HttpExchange exchange;

        Call(String path) {
            this.path = path;
        }

        public String str(String key) {
            JsonElement e = body.get(key);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }

        /** The data's address with {base} filled in (null stays null). */
        public String url(String s) {
            return BackendServer.url(s, base);
        }

        /** One page of the list by the request's pageIndex (from 1, default 1) and pageSize (default 10). */
        public <T> List<T> page(List<T> all) throws ApiError {
            int index;
            int size;
            try {
                index = str("pageIndex") == null ? 1 : Integer.parseInt(str("pageIndex"));
                size = str("pageSize") == null ? 10 : Integer.parseInt(str("pageSize"));
            } catch (NumberFormatException e) {
                throw new ApiError(BAD_REQUEST, "分页参数错误");
            }
            if (index < 1 || size < 1) {
                throw new ApiError(BAD_REQUEST, "分页参数错误");
            }
            int from = (int) Math.min((long) (index - 1) * size, all.size());
            return new ArrayList<>(all.subList(from, (int) Math.min((long) from + size, all.size())));
        }

        /** {total, key: the request's page of the list}. */
        public Map<String, Object> paged(String key, List<?> all) throws ApiError {
            return BackendServer.paged(key, all.size(), page(all));
        }
    }

    /** A refused call: its code and message go back in the envelope. */
    public static class ApiError extends Exception {
        final String code;

        public ApiError(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    public interface Endpoint {
        /** Returns the envelope's data (null for none). */
        Object handle(Call call) throws Exception;
    }

    private static class Route {
        final String[] segments;
        final boolean needsToken;
        final boolean signed;
        final Endpoint endpoint;

        Route(String path, boolean needsToken, boolean signed, Endpoint endpoint) {
            this.segments = path.split("/");
            this.needsToken = needsToken;
            this.signed = signed;
            this.endpoint = endpoint;
        }
    }

    private final List<Route> routes = new ArrayList<>();
    private final HttpServer http;
    public final Store store;
    final File files;

    public BackendServer(int port, Store store, File files) throws IOException {
        this.store = store;
        this.files = files;
        files.mkdirs();
        http = HttpServer.create(new InetSocketAddress(port), 0);
        http.setExecutor(Executors.newCachedThreadPool());
        http.createContext("/", this::serve);
        AccountEndpoints.register(this);
        ConfigEndpoints.register(this);
        FileEndpoints.register(this);
        WalletEndpoints.register(this);
        EnvelopeEndpoints.register(this);
        AwardEndpoints.register(this);
        RankingEndpoints.register(this);
        PayEndpoints.register(this);
    }

    /** Adds an endpoint; {name} segments match any value. */
    public void register(String path, boolean needsToken, Endpoint endpoint) {
        routes.add(new Route(path, needsToken, true, endpoint));
    }

    /** Adds an endpoint the client calls without signature (it reads call.exchange itself). */
    public void registerUnsigned(String path, boolean needsToken, Endpoint endpoint) {
        routes.add(new Route(path, needsToken, false, endpoint));
    }

    /** The data file (backend.data names another); the seeded files and web pages lie next to it. */
    static File dataFile() {
        return new File(System.getProperty("backend.data", "stubs/backend/seed.json"));
    }

    /** Starts a server seeded from the data file on the given port (0 = any free port). */
    public static BackendServer start(int port) throws IOException {
        File data = dataFile();
        File files = new File(System.getProperty("backend.files", "target/backend-files"));
        BackendServer server = new BackendServer(port, Store.load(data), files);
        server.http.start();
        return server;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("backend.port", "8080"));
        BackendServer server = start(port);
        System.out.println("backend on port " + server.getPort());
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/{2,}", "/");
            if (path.startsWith("/files/") && "GET".equals(ex.getRequestMethod())) {
                FileEndpoints.get(this, ex, path.substring("/files/".length()));
                return;
            }
            if (path.startsWith(WebPages.PREFIX)) {
                WebPages.serve(this, ex, path);
                return;
            }
            Call call = new Call(path);
            call.base = "http://" + ex.getRequestHeaders().getFirst("Host");
            Object reply;
            try {
                reply = dispatch(ex, call);
            } catch (ApiError e) {
                reply = envelope(e.code, e.getMessage(), null);
            }
            byte[] out = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(200, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    private Object dispatch(HttpExchange ex, Call call) throws Exception {
        Route route = match(call);
        if (route == null) {
            throw new ApiError(NOT_FOUND, "接口不存在");
        }
        call.token = header(ex, "token");
        String raw = "";
        JsonObject json = new JsonObject();
        String cipher = null;
        if (route.signed) {
            raw = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8).trim();
            json = raw.isEmpty() ? json : new JsonParser().parse(raw).getAsJsonObject();
            cipher = json.size() == 1 && json.has("encrypt") ? json.get("encrypt").getAsString() : null;
            checkSign(ex, call.path, cipher != null ? "encrypt=" + cipher : signSource(raw));
        } else {
            call.exchange = ex;
        }
        if (route.needsToken) {
            call.user = store.userByToken(call.token);
            if (call.user == null) {
                throw new ApiError(INVALID_TOKEN, "登录已失效，请重新登录");
            }
        }
        if (cipher != null) {
            if (call.user == null) {
                throw new ApiError(INVALID_TOKEN, "登录已失效，请重新登录");
            }
            try {
                json = new JsonParser().parse(Crypto.decrypt(cipher, call.user.encryptKey)).getAsJsonObject();
            } catch (Exception e) {
                throw new ApiError(BAD_REQUEST, "解密失败");
            }
        }
        call.body = json;
        return envelope(SUCCESS, "成功", route.endpoint.handle(call));
    }

    private Route match(Call call) {
        String[] parts = call.path.split("/");
        for (Route route : routes) {
            if (route.segments.length != parts.length) {
                continue;
            }
            Map<String, String> params = new LinkedHashMap<>();
            boolean ok = true;
            for (int i = 0; i < parts.length && ok; i++) {
                String s = route.segments[i];
                if (s.startsWith("{") && s.endsWith("}")) {
                    params.put(s.substring(1, s.length() - 1), parts[i]);
                } else {
                    ok = s.equals(parts[i]);
                }
            }
            if (ok) {
                call.pathParams.putAll(params);
                return route;
            }
        }
        return null;
    }

    /** The client's SignedTaskFactory: md5(path + params + timestamp + deviceNo + platform + clientVersion + channel + token). */
    private void checkSign(HttpExchange ex, String path, String params) throws ApiError {
        String source = path + params + header(ex, "timestamp") + header(ex, "deviceNo") + header(ex, "platform")
                + header(ex, "clientVersion") + header(ex, "channel") + header(ex, "token");
        if (!md5(source).equals(header(ex, "sign"))) {
            throw new ApiError(BAD_SIGN, "签名错误");
        }
    }

    /** key=value over the request's keys in TreeMap order, values rendered as the client renders them. */
    static String signSource(String request) {
        if (request.isEmpty()) {
            return "";
        }
        TreeMap<String, Object> map = GSON.fromJson(request, new TypeToken<TreeMap<String, Object>>() {
        }.getType());
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> kv : map.entrySet()) {
            sb.append(kv.getKey()).append("=");
            Object v = kv.getValue();
            if (v instanceof String || v instanceof Double || v instanceof Boolean) {
                sb.append(v);
            } else if (v instanceof Map) {
                sb.append(GSON.toJson(v));
            }
            sb.append("&");
        }
        return sb.length() == 0 ? "" : sb.substring(0, sb.length() - 1);
    }

    /** {base} in an address of the data, filled in with this server's http://host:port; null stays null. */
    static String url(String s, String base) {
        return s == null ? null : s.replace("{base}", base);
    }

    static Map<String, Object> paged(String key, int total, List<?> rows) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("total", total);
        m.put(key, rows);
        return m;
    }

    static Map<String, Object> envelope(String code, String message, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("message", message);
        if (data != null) {
            m.put("data", data);
        }
        m.put("timestamp", System.currentTimeMillis());
        return m;
    }

    static String header(HttpExchange ex, String name) {
        String v = ex.getRequestHeaders().getFirst(name);
        return v == null ? "" : v;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xFF));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] readFile(File f) throws IOException {
        return Files.readAllBytes(f.toPath());
    }
}
