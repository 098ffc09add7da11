// Part of the stand-in for the app's backend server: the image upload servlet (multipart part
// "file", answered with the stored image's URL) and GET /files/<name> for stored images and for the
// files seeded next to the data file, and the app's APK for the upgrade.
package backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class FileEndpoints {

    static final String UPLOAD = "/MyUploadServlet";

    static void register(final BackendServer server) {
        server.registerUnsigned(UPLOAD, true, call -> {
            String type = call.exchange.getRequestHeaders().getFirst("Content-Type");
            Matcher m = type == null ? null : Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
            if (m == null || !m.find()) {
                throw new BackendServer.ApiError(BackendServer.BAD_REQUEST, "不是文件上传");
            }
            byte[] body = BackendServer.readAll(call.exchange.getRequestBody());
            byte[] image = filePart(body, ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1));
            if (image == null) {
                throw new BackendServer.ApiError(BackendServer.BAD_REQUEST, "没有文件");
            }
            String name = "img_" + System.currentTimeMillis() + "_" + Store.random(4) + ".jpg";
            Files.write(new File(server.files, name).toPath(), image);
            return call.base + "/files/" + name;
        });
    }

    /** The content of the part named "file", or null. */
    private static byte[] filePart(byte[] body, byte[] boundary) {
        int at = indexOf(body, boundary, 0);
        while (at >= 0) {
            int headStart = at + boundary.length + 2;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
            int next = indexOf(body, boundary, headStart);
            if (headEnd < 0 || next < 0) {
                return null;
            }
            String head = new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8);
            if (head.matches("(?is).*content-disposition:[^\\r\\n]*\\bname=\"file\".*")) {
                return Arrays.copyOfRange(body, headEnd + 4, next - 2);
            }
            at = next;
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** Uploaded files first, then the files seeded next to the data file; query strings are ignored. */
    static void get(BackendServer server, HttpExchange ex, String name) throws IOException {
        File file = new File(server.files, name);
        if (!file.isFile()) {
            file = new File(BackendServer.dataFile().getParentFile(), "files/" + name);
        }
        if ("umi.apk".equals(name) && !file.isFile()) {
            // The app's package for the upgrade: the APK the build makes (backend.apk names another).
            file = new File(System.getProperty("backend.apk", "target/resources.ap_"));
        }
        if (name.contains("/") || name.contains("..") || !file.isFile()) {
            ex.sendResponseHeaders(404, -1);
            return;
        }
        String type = name.endsWith(".apk") ? "application/vnd.android.package-archive"
                : name.endsWith(".png") ? "image/png" : name.endsWith(".html") ? "text/html; charset=utf-8" : "image/jpeg";
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, file.length());
        try (OutputStream os = ex.getResponseBody()) {
            Files.copy(file.toPath(), os);
        }
    }
}
