// Part of the stand-in for the app's backend server: the invitations taken on the invite page, the
// feedback sent from the feedback page and the messages written to a user when a prize is won
// (store.journal.prizeWon(..), from the draw).
// Seeded from the data file's "journal".
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Journal {

    /** A WeChat user who opened the invite page of an invite code; counts once that user has signed up. */
    static class Invitation {
        String wechatCode;
        String inviteCode;
        long time;
    }

    private final Store store;
    private final List<Invitation> invitations = new ArrayList<>();
    /** Feedback sent through the feedback page, oldest first. */
    private final List<String> feedback = new ArrayList<>();
    /** userId -> messages written to that user, oldest first. */
    private final Map<String, List<Map<String, Object>>> messages = new LinkedHashMap<>();

    Journal(Store store) {
        this.store = store;
        JsonObject seed = store.data.getAsJsonObject("journal");
        if (seed == null) {
            return;
        }
        // Seeded times are minutes before the server's start.
        long now = System.currentTimeMillis();
        for (JsonElement e : seed.getAsJsonArray("invitations")) {
            JsonObject o = e.getAsJsonObject();
            invited(o.get("wechatCode").getAsString(), o.get("inviteCode").getAsString(),
                    now - o.get("minutesAgo").getAsLong() * 60000);
        }
        for (JsonElement e : seed.getAsJsonArray("prizesWon")) {
            JsonObject o = e.getAsJsonObject();
            won(user(o.get("userId").getAsString()), o.get("prize").getAsString(), o.get("termNo").getAsString(),
                    now - o.get("minutesAgo").getAsLong() * 60000);
        }
    }

    /** The winner won the prize of a term: a message to the winner, with a link to the support page. */
    public synchronized void prizeWon(Store.User winner, String prize, String termNo) {
        won(winner, prize, termNo, System.currentTimeMillis());
    }

    /**
     * The invite page of inviteCode was opened with a WeChat user's web sign-in code; recorded only
     * while that code is no user's, so that it counts once its first sign-up makes a new user.
     */
    public synchronized void invited(String wechatCode, String inviteCode) {
        synchronized (store) {
            if (store.existingUser(wechatCode) == null) {
                invited(wechatCode, inviteCode, System.currentTimeMillis());
            }
        }
    }

    /** Feedback sent through the feedback page. */
    public synchronized void feedback(String content) {
        feedback.add(content);
    }

    private void won(Store.User winner, String prize, String termNo, long time) {
        Map<String, Object> contact = new LinkedHashMap<>();
        contact.put("url", "{base}/web/contact.html");
        contact.put("title", "联系客服");
        List<Map<String, Object>> tags = new ArrayList<>();
        tags.add(tag("termNo", termNo, "#333333", null));
        tags.add(tag("prize", prize, "#FF6A3D", null));
        tags.add(tag("contact", "联系客服", "#4A90E2", contact));
        List<Map<String, Object>> box = messages.get(winner.userId);
        if (box == null) {
            box = new ArrayList<>();
            messages.put(winner.userId, box);
        }
        box.add(message(time, "恭喜你在第{termNo}期抽中{prize}，请到“我的奖励”中领奖，有疑问请{contact}", tags));
    }

    private void invited(String wechatCode, String inviteCode, long time) {
        for (Invitation i : invitations) {
            if (i.wechatCode.equals(wechatCode)) {
                // The first invitation a person took is the one that counts.
                return;
            }
        }
        Invitation i = new Invitation();
        i.wechatCode = wechatCode;
        i.inviteCode = inviteCode;
        i.time = time;
        invitations.add(i);
    }

    static Map<String, Object> message(long time, String content, List<Map<String, Object>> tags) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("time", time);
        m.put("content", content);
        m.put("tags", tags);
        return m;
    }

    static Map<String, Object> tag(String key, String value, String color, Map<String, Object> jumperpage) {
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("key", key);
        t.put("value", value);
        t.put("color", color);
        if (jumperpage != null) {
            t.put("jumperpage", jumperpage);
        }
        return t;
    }

    private Store.User user(String userId) {
        Store.User u = store.userById(userId);
        if (u == null) {
            throw new IllegalArgumentException("no user " + userId);
        }
        return u;
    }

    /** The users invited by this user who have signed up, with the time of their invitation. */
    synchronized List<Object[]> invitees(Store.User inviter) {
        List<Object[]> list = new ArrayList<>();
        List<Store.User> users;
        synchronized (store) {
            users = new ArrayList<>(store.users);
        }
        for (Invitation i : invitations) {
            if (!i.inviteCode.equals(inviter.inviteCode)) {
                continue;
            }
            for (Store.User u : users) {
                if (i.wechatCode.equals(u.wechatCode) && u != inviter) {
                    list.add(new Object[]{u, i.time});
                }
            }
        }
        return list;
    }

    /** The messages written to the user. */
    synchronized List<Map<String, Object>> messages(Store.User user) {
        List<Map<String, Object>> box = messages.get(user.userId);
        return box == null ? Collections.<Map<String, Object>>emptyList() : new ArrayList<>(box);
    }
}
