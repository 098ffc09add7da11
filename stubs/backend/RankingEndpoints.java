// Part of the stand-in for the app's backend server: feats (yuan of the packets a user sent) and
// riches (coins a user robbed) with their ranks, last week's feat rewards, invited friends and the
// message center (a message per take of the user's packets, and the Journal's). All of it is
// computed from what the envelope area and the Journal recorded.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class RankingEndpoints {

    /** A user and the amount it is ranked by. */
    private static class Entry {
        final Store.User user;
        final BigDecimal qty;

        Entry(Store.User user, BigDecimal qty) {
            this.user = user;
            this.qty = qty;
        }
    }

    private interface Measure {
        BigDecimal of(Store.User user);
    }

    static void register(final BackendServer server) {
        final Store store = server.store;
        final Journal journal = store.journal;
        final EnvelopeEndpoints envelopes = EnvelopeEndpoints.of(server);
        final Measure totalFeats = u -> feats(envelopes, u, 0, Long.MAX_VALUE);
        final Measure riches = u -> riches(envelopes, u);

        server.register("/um/v1/feat/statistics", true, call -> {
            long now = System.currentTimeMillis();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("totalFeats", text(totalFeats.of(call.user)));
            m.put("thisWeekFeats", text(feats(envelopes, call.user, weekStart(now), Long.MAX_VALUE)));
            m.put("thisMonthFeats", text(feats(envelopes, call.user, monthStart(now), Long.MAX_VALUE)));
            m.put("rank", rankOf(call.user, rank(store, totalFeats, false)));
            m.put("totalCoinQty", text(riches.of(call.user)));
            return m;
        });
        server.register("/um/v1/feat/rank", true, call -> page(call, rank(store, totalFeats, true), null));
        // Last week's feats; the first ranks get the week's rewards (the data file's "featRewards").
        server.register("/um/v1/feat/reward", true, call -> {
            final long thisWeek = weekStart(System.currentTimeMillis());
            final long lastWeek = weekStart(thisWeek - 1);
            List<Entry> ranks = rank(store, u -> feats(envelopes, u, lastWeek, thisWeek), true);
            List<BigDecimal> rewards = new ArrayList<>();
            for (JsonElement e : store.data.getAsJsonArray("featRewards")) {
                rewards.add(e.getAsBigDecimal());
            }
            while (ranks.size() > rewards.size()) {
                ranks.remove(ranks.size() - 1);
            }
            return page(call, ranks, rewards);
        });
        server.register("/um/v1/coin/statistics", true, call -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("rank", rankOf(call.user, rank(store, riches, false)));
            m.put("totalCoinQty", text(riches.of(call.user)));
            return m;
        });
        server.register("/um/v1/coin/rank", true, call -> page(call, rank(store, riches, true), null));

        // Without a page: the count only. With one: that page of the friends who signed up through
        // the user's invite code.
        server.register("/um/v1/user/invites/users", true, call -> {
            List<Object[]> invitees = journal.invitees(call.user);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Object[] i : invitees) {
                Store.User u = (Store.User) i[0];
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("icon", call.url(u.icon));
                row.put("nickName", u.nickName);
                row.put("time", i[1]);
                rows.add(row);
            }
            if (call.str("pageIndex") != null && rows.isEmpty()) {
                return null; // no invitees: no data, as the client expects
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("total", invitees.size());
            if (call.str("pageIndex") != null) {
                m.put("invites", call.page(rows));
            }
            return m;
        });
        // Newest first: a message per take of the user's packets, and the Journal's messages.
        server.register("/um/v1/user/messages", true, call -> {
            List<Map<String, Object>> all = new ArrayList<>(journal.messages(call.user));
            for (EnvelopeEndpoints.Packet p : envelopes.sent(call.user.userId)) {
                for (EnvelopeEndpoints.Take t : p.takes) {
                    if (!t.userId.equals(call.user.userId)) {
                        List<Map<String, Object>> tags = new ArrayList<>();
                        tags.add(Journal.tag("nick", t.nickName, "#FF6A3D", null));
                        tags.add(Journal.tag("coins", t.coinQty, "#F5A623", null));
                        all.add(Journal.message(t.time > 0 ? t.time : p.sendTime, "{nick}抢了你的红包，获得{coins}大米", tags));
                    }
                }
            }
            all.sort((a, b) -> Long.compare((Long) b.get("time"), (Long) a.get("time")));
            Map<String, Object> m = new LinkedHashMap<>();
            String json = BackendServer.GSON.toJson(call.page(all));
            m.put("messages", new JsonParser().parse(json.replace("{base}", call.base)));
            return m;
        });
    }

    /** Yuan of the paid packets the user sent between two times. */
    private static BigDecimal feats(EnvelopeEndpoints envelopes, Store.User user, long from, long to) {
        BigDecimal total = BigDecimal.ZERO;
        for (EnvelopeEndpoints.Packet p : envelopes.sent(user.userId)) {
            if (p.paid && p.sendTime >= from && p.sendTime < to) {
                total = total.add(new BigDecimal(p.sendAmount));
            }
        }
        return total;
    }

    /** Coins the user robbed. */
    private static BigDecimal riches(EnvelopeEndpoints envelopes, Store.User user) {
        BigDecimal total = BigDecimal.ZERO;
        for (EnvelopeEndpoints.Packet p : envelopes.robbed(user.userId)) {
            total = total.add(new BigDecimal(p.takeOf(user.userId).coinQty));
        }
        return total;
    }

    /**
     * Users by the measure, largest first (ties: the earlier user first). With onlyRanked, users
     * whose measure is zero are left out.
     */
    private static List<Entry> rank(Store store, Measure measure, boolean onlyRanked) {
        List<Store.User> users;
        synchronized (store) {
            users = new ArrayList<>(store.users);
        }
        List<Entry> list = new ArrayList<>();
        for (Store.User u : users) {
            BigDecimal qty = measure.of(u);
            if (!onlyRanked || qty.signum() > 0) {
                list.add(new Entry(u, qty));
            }
        }
        list.sort(new Comparator<Entry>() {
            @Override
            public int compare(Entry a, Entry b) {
                return b.qty.compareTo(a.qty);
            }
        });
        return list;
    }

    private static long rankOf(Store.User user, List<Entry> ranks) {
        for (int i = 0; i < ranks.size(); i++) {
            if (ranks.get(i).user == user) {
                return i + 1;
            }
        }
        return ranks.size() + 1;
    }

    /** One page of a ranking: {total, ranks[{rank, nickName, qty, icon}]}; qty is the reward when rewards are given. */
    private static Map<String, Object> page(BackendServer.Call call, List<Entry> ranks, List<BigDecimal> rewards)
            throws BackendServer.ApiError {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = 0; i < ranks.size(); i++) {
            Entry e = ranks.get(i);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("rank", String.valueOf(i + 1));
            row.put("nickName", e.user.nickName);
            row.put("qty", text(rewards == null ? e.qty : rewards.get(i)));
            row.put("icon", call.url(e.user.icon));
            rows.add(row);
        }
        return BackendServer.paged("ranks", ranks.size(), call.page(rows));
    }

    private static String text(BigDecimal value) {
        return value.signum() == 0 ? "0" : value.stripTrailingZeros().toPlainString();
    }

    /** Monday 00:00 of the week that holds the time. */
    private static long weekStart(long time) {
        Calendar c = midnight(time);
        c.add(Calendar.DAY_OF_MONTH, -((c.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        return c.getTimeInMillis();
    }

    private static long monthStart(long time) {
        Calendar c = midnight(time);
        c.set(Calendar.DAY_OF_MONTH, 1);
        return c.getTimeInMillis();
    }

    /** 00:00 of the day that holds the time. */
    private static Calendar midnight(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }
}
