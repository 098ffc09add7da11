// Stands in for the AdView ad servers (config.adview.cn, report.adview.cn, bid/adfill/rtb.adview.cn),
// which can't be had: a plain server on the JDK's HTTP server. The app reaches it when the system
// property adview.base.url names it (see com.tornenor.tech.util.Tools.serverUrl).
//   GET /agent/getConfig?appid=&suffix=      a place's networks: AdView's own (type 998)
//   GET /agent/getAd?appid=&posid=&adtype=&count=   up to count house ads of that kind
//   GET /agent/report?appid=&suffix=&rt=&nid=&type= a client report, acknowledged
package adview;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AdViewServer {

    private final HttpServer http;
    private final List<Map<String, String>> adRequests = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    private AdViewServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
    }

    /** Starts on the given port (0 = any free port). */
    public static AdViewServer start(int port) throws IOException {
        AdViewServer server = new AdViewServer(port);
        server.http.start();
        return server;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The ad requests received so far, each as its query parameters. */
    public List<Map<String, String>> adRequests() {
        return new ArrayList<>(adRequests);
    }

    public static void main(String[] args) throws IOException {
        AdViewServer server = start(Integer.parseInt(args.length > 0 ? args[0] : "8090"));
        System.out.println("AdView stand-in on " + server.baseUrl());
    }

    /** A place's (appid + suffix) networks: AdView's own only. */
    private static JsonObject config(String appId, String suffix) {
        JsonArray rations = new JsonArray();
        JsonObject own = new JsonObject();
        own.addProperty("nid", "adview");
        own.addProperty("type", 998);
        own.addProperty("nname", "AdView");
        own.addProperty("weight", 100);
        own.addProperty("priority", 1);
        own.addProperty("key", appId);
        own.addProperty("key2", appId + suffix);
        rations.add(own);
        JsonObject config = new JsonObject();
        config.add("rations", rations);
        config.add("extra", extra());
        config.addProperty("adfill", 0);
        return config;
    }

    private static JsonObject extra() {
        JsonObject extra = new JsonObject();
        extra.addProperty("cycle_time", 30);
        extra.addProperty("loacation_on", 0);
        extra.addProperty("transition", 0);
        extra.addProperty("report", "");
        extra.add("background_color_rgb", rgb(255, 255, 255));
        extra.add("text_color_rgb", rgb(0, 0, 0));
        return extra;
    }

    private static JsonObject rgb(int r, int g, int b) {
        JsonObject c = new JsonObject();
        c.addProperty("red", r);
        c.addProperty("green", g);
        c.addProperty("blue", b);
        c.addProperty("alpha", 1);
        return c;
    }

    private JsonObject ads(Map<String, String> q) {
        int count = 1;
        try {
            count = Math.max(1, Math.min(5, Integer.parseInt(q.get("count"))));
        } catch (Exception ignored) {
        }
        String kind = q.get("adtype");
        JsonArray ads = new JsonArray();
        for (int i = 1; i <= count; i++) {
            JsonObject ad = new JsonObject();
            ad.addProperty("adId", kind + "-" + i);
            ad.addProperty("title", "AdView " + kind + " " + i);
            if ("video".equals(kind)) {
                ad.addProperty("videoUrl", "http://127.0.0.1/video/" + i + ".mp4");
                ad.addProperty("desc", "AdView video " + i);
                ad.addProperty("duration", 15);
            } else {
                ad.addProperty("description", "AdView " + kind + " " + i);
                ad.addProperty("adIcon", "http://127.0.0.1/icon/" + i + ".png");
                ad.addProperty("adImage", "http://127.0.0.1/image/" + i + ".png");
                ad.addProperty("imageWidth", 640);
                ad.addProperty("imageHeight", 320);
                ad.addProperty("iconWidth", 80);
                ad.addProperty("iconHeight", 80);
            }
            ads.add(ad);
        }
        JsonObject out = new JsonObject();
        out.add("ads", ads);
        return out;
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            String path = ex.getRequestURI().getPath();
            JsonObject reply;
            if (path.endsWith("/agent/getConfig")) {
                reply = config(q.get("appid"), q.get("suffix"));
            } else if (path.endsWith("/agent/getAd")) {
                adRequests.add(q);
                reply = ads(q);
            } else if (path.endsWith("/agent/report")) {
                reply = new JsonObject();
                reply.addProperty("res", 1);
            } else {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            byte[] out = reply.toString().getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(200, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        } finally {
            ex.close();
        }
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null) {
            return q;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            q.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return q;
    }
}
