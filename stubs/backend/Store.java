// Part of the stand-in for the app's backend server: its in-memory state, seeded from the data file.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Store {

    public static class User {
        public String wechatCode;
        public String userId;
        public String nickName;
        public String icon;
        public String inviteCode;
        public String phone = "";
        public String alipayAccount = "";
        public String realName = "";
        public String coinQty = "0.00";
        public float areaRange = 1000;
        /** U-dots: spent on prize draws. */
        public long uDot;
        /** The day (epoch day) of the last withdrawal: one a day. */
        public long lastDrawDay;
        /** Key of the encrypted calls, fresh at each sign-in. */
        public String encryptKey;

        /** The fields /um/v1/user/info answers. */
        public Map<String, Object> info(String base) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("userId", userId);
            m.put("nickName", nickName);
            m.put("icon", BackendServer.url(icon, base));
            m.put("inviteCode", inviteCode);
            m.put("phone", WalletEndpoints.mask(phone));
            m.put("alipayAccount", WalletEndpoints.mask(alipayAccount));
            m.put("realName", WalletEndpoints.mask(realName));
            m.put("coinQty", coinQty);
            m.put("areaRange", areaRange);
            return m;
        }
    }

    private static final SecureRandom RANDOM = new SecureRandom();

    public final List<User> users = new ArrayList<>();
    private final Map<String, User> sessions = new HashMap<>();
    /** Every user's account ledger. */
    public final Ledger ledger = new Ledger();
    /** The data file as read, for the areas that seed their own state from it. */
    public final JsonObject data;
    /** Invitations, feedback and the messages written to users. */
    public final Journal journal;

    private Store(JsonObject data) {
        this.data = data;
        for (JsonElement e : data.getAsJsonArray("users")) {
            users.add(BackendServer.GSON.fromJson(e, User.class));
        }
        journal = new Journal(this);
    }

    public static Store load(File file) throws IOException {
        String text = new String(BackendServer.readFile(file), StandardCharsets.UTF_8);
        return new Store(new JsonParser().parse(text).getAsJsonObject());
    }

    /** The user a WeChat code stands for, or null before its first sign-in. */
    public synchronized User existingUser(String code) {
        for (User u : users) {
            if (code.equals(u.wechatCode)) {
                return u;
            }
        }
        return null;
    }

    /** The user a WeChat code stands for, created on first sight. */
    public synchronized User userByCode(String code) {
        User u = existingUser(code);
        if (u != null) {
            return u;
        }
        u = new User();
        u.wechatCode = code;
        u.userId = String.valueOf(10001 + users.size());
        u.nickName = "用户" + u.userId;
        u.inviteCode = random(3).toUpperCase();
        users.add(u);
        return u;
    }

    public synchronized User userById(String userId) {
        for (User u : users) {
            if (u.userId.equals(userId)) {
                return u;
            }
        }
        return null;
    }

    /** Signs the user in: a fresh token and encryptKey; returns the token. */
    public synchronized String signIn(User u) {
        String token = random(16);
        u.encryptKey = random(8);
        sessions.put(token, u);
        return token;
    }

    public synchronized User userByToken(String token) {
        return token == null ? null : sessions.get(token);
    }

    public synchronized void signOut(String token) {
        sessions.remove(token);
    }

    /** A named config of the data file's "configs.<kind>", with {base} filled in; null when there is none. */
    public JsonElement config(String kind, String name, String base) {
        JsonElement e = data.getAsJsonObject("configs").getAsJsonObject(kind).get(name);
        return e == null ? null : new JsonParser().parse(e.toString().replace("{base}", base));
    }

    static String random(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder hex = new StringBuilder();
        for (byte x : b) {
            hex.append(String.format("%02x", x & 0xFF));
        }
        return hex.toString();
    }

}
