// Part of the stand-in for the app's backend server: the web pages the app opens (AppUrls.WebPages:
// contact, feedback) and the invite landing page of the share link, kept as files in web/ next to
// the data file. The invite page, opened with WeChat's web sign-in code, records the invitation;
// the feedback form is stored.
package backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

class WebPages {

    static final String PREFIX = "/web/";

    static void serve(BackendServer server, HttpExchange ex, String path) throws IOException {
        String name = path.substring(PREFIX.length());
        Map<String, String> query = form(ex.getRequestURI().getRawQuery());
        if ("POST".equals(ex.getRequestMethod()) && "feedback.html".equals(name)) {
            Map<String, String> form = form(new String(BackendServer.readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
            String content = form.get("content");
            if (content == null || content.trim().isEmpty()) {
                send(ex, 400, page("意见反馈", "<p>请填写反馈内容</p><p><a href=\"feedback.html\">返回</a></p>"));
                return;
            }
            server.store.journal.feedback(content.trim());
            send(ex, 200, page("意见反馈", "<p>感谢您的反馈，我们会尽快处理。</p><p><a href=\"contact.html\">联系客服</a></p>"));
            return;
        }
        if ("invite.html".equals(name) && query.get("ic") != null && query.get("code") != null) {
            // Back from WeChat's web sign-in: this WeChat user was invited by the code's owner.
            for (Store.User u : new ArrayList<>(server.store.users)) {
                if (query.get("ic").equals(u.inviteCode)) {
                    server.store.journal.invited(query.get("code"), u.inviteCode);
                }
            }
        }
        File dir = new File(BackendServer.dataFile().getParentFile(), "web");
        File file = new File(dir, name);
        if (name.contains("/") || name.contains("..") || !file.isFile()) {
            send(ex, 404, page("404", "<p>页面不存在</p>"));
            return;
        }
        String host = "http://" + ex.getRequestHeaders().getFirst("Host");
        send(ex, 200, new String(BackendServer.readFile(file), StandardCharsets.UTF_8).replace("{base}", host));
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>" + body + "</body></html>";
    }

    private static void send(HttpExchange ex, int status, String html) throws IOException {
        byte[] out = html.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static Map<String, String> form(String raw) throws IOException {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return m;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            m.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return m;
    }
}
