// Part of the stand-in for the app's backend server: the red packets (envelopes) on the map —
// refresh by range, rob, detail, takers, likes, comments and replies, the user's in/out records.
// Packets are seeded from the data file's "envelopes" list; a rob splits what is left of a packet
// at random and credits the taker with coins at the current coin price.
package backend;

import com.google.gson.JsonElement;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class EnvelopeEndpoints {

    /** The packet can no longer be robbed: gone, used up or ended (the client removes its marker). */
    public static final String GONE = "2003";
    /** The user has already robbed this packet (the client removes its marker). */
    public static final String TAKEN = "2004";
    public static final String OUT_OF_RANGE = "2001";
    public static final String WRONG_PASSWORD = "2002";

    /** rangeType values: within 1 km, same district, same city, same province, whole country. */
    public static final int RANGE_1KM = 1, RANGE_DISTRICT = 2, RANGE_CITY = 3, RANGE_PROVINCE = 4;

    public static class Take {
        public String userId, nickName, icon, amount, coinQty;
        public long time;
    }

    public static class Comment {
        public String commentId, parentId, nickName, icon, content;
        public long createTime;
    }

    public static class Packet {
        public String id;
        /** 1 official, 2 personal, 3 password. */
        public int type;
        public int rangeType;
        /** The sender's userId; null for official packets. */
        public String senderId;
        public String nickName, icon;
        public double latitude, longitude;
        public String province, city, district;
        /** Yuan the takers share: what the sender paid less the service fee. */
        public String sendAmount;
        /** Yuan the sender pays for a packet sent from the app (null for seeded ones). */
        public String paidAmount;
        public int quantity;
        /** Percent kept as the service fee. */
        public String serviceRate = "0";
        public int showLocation;
        /** Type 3: the password guards the packet until expireTime (ms). */
        public String password;
        public long expireTime;
        /** After endTime (ms, 0 = never) nobody can rob it. */
        public long endTime;
        public long sendTime;
        public boolean paid = true;
        /** The sender's advertisement. */
        public String title, content, images;
        /** Seed only: expireTime/endTime as minutes from the server's start. */
        public long expireInMinutes, endInMinutes;
        public List<Take> takes = new ArrayList<>();
        /** zanId -> userId. */
        public Map<String, String> zans = new LinkedHashMap<>();
        public List<Comment> comments = new ArrayList<>();

        Take takeOf(String userId) {
            for (Take t : takes) {
                if (t.userId.equals(userId)) {
                    return t;
                }
            }
            return null;
        }

        BigDecimal shared() {
            BigDecimal total = BigDecimal.ZERO;
            for (Take t : takes) {
                total = total.add(new BigDecimal(t.amount));
            }
            return total;
        }

        /** What the takers share: sendAmount, which is already the amount less the fee, to the cent. */
        BigDecimal net() {
            return new BigDecimal(sendAmount).setScale(2, RoundingMode.DOWN);
        }

        int left() {
            return quantity - takes.size();
        }

        boolean ended(long now) {
            return endTime > 0 && now > endTime;
        }

        String statusText(long now) {
            if (!paid) {
                return "未支付";
            }
            if (left() <= 0) {
                return "已领完";
            }
            return ended(now) ? "已过期" : "领取中";
        }
    }

    private static final Map<BackendServer, EnvelopeEndpoints> BY_SERVER = Collections.synchronizedMap(new WeakHashMap<>());

    private final Store store;
    private final List<Packet> packets = new ArrayList<>();
    private final AtomicLong ids = new AtomicLong(System.currentTimeMillis() % 1000000 * 1000);
    private final Random random = new Random();

    private EnvelopeEndpoints(Store store) {
        this.store = store;
        long now = System.currentTimeMillis();
        JsonElement seed = store.data.get("envelopes");
        if (seed != null) {
            for (JsonElement e : seed.getAsJsonArray()) {
                Packet p = BackendServer.GSON.fromJson(e, Packet.class);
                p.sendTime = now;
                p.expireTime = p.expireInMinutes > 0 ? now + p.expireInMinutes * 60000 : p.expireTime;
                p.endTime = p.endInMinutes > 0 ? now + p.endInMinutes * 60000 : p.endTime;
                packets.add(p);
            }
        }
    }

    /** The packets of a server, for the areas that add packets (sending one). */
    public static EnvelopeEndpoints of(BackendServer server) {
        return BY_SERVER.get(server);
    }

    public synchronized void add(Packet p) {
        if (p.id == null) {
            p.id = String.valueOf(ids.incrementAndGet());
        }
        packets.add(p);
    }

    public synchronized Packet find(String id) {
        for (Packet p : packets) {
            if (p.id.equals(id)) {
                return p;
            }
        }
        return null;
    }

    static void register(BackendServer server) {
        EnvelopeEndpoints e = new EnvelopeEndpoints(server.store);
        BY_SERVER.put(server, e);
        server.register("/um/v1/envelope/refresh", true, e::refresh);
        server.register("/um/v1/envelope/receive", true, e::receive);
        server.register("/um/v1/envelope/info", true, e::info);
        server.register("/um/v1/envelope/info/receivers", true, e::receivers);
        server.register("/um/v1/envelope/ins", true, e::ins);
        server.register("/um/v1/envelope/outs", true, e::outs);
        server.register("/um/v1/envelope/statistics", true, e::statistics);
        server.register("/um/v1/envelope/zan", true, e::zan);
        server.register("/um/v1/envelope/comment", true, e::comment);
        server.register("/um/v1/envelope/comments", true, e::comments);
        server.register("/um/v1/envelope/replies", true, e::replies);
    }

    // ---- map: refresh and rob ----

    synchronized Object refresh(BackendServer.Call call) throws BackendServer.ApiError {
        requirePlace(call);
        long now = System.currentTimeMillis();
        List<Object> list = new ArrayList<>();
        for (Packet p : packets) {
            if (p.paid && !p.ended(now) && p.left() > 0 && p.takeOf(call.user.userId) == null && inRange(p, call)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", p.id);
                m.put("type", p.type);
                m.put("rangeType", p.rangeType);
                m.put("latitude", String.valueOf(p.latitude));
                m.put("longitude", String.valueOf(p.longitude));
                m.put("expireTime", p.expireTime);
                m.put("nickName", p.nickName);
                m.put("icon", call.url(p.icon));
                list.add(m);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("redEnvelopes", list);
        return data;
    }

    synchronized Object receive(BackendServer.Call call) throws BackendServer.ApiError {
        requirePlace(call);
        Packet p = packet(call);
        long now = System.currentTimeMillis();
        if (p.takeOf(call.user.userId) != null) {
            throw new BackendServer.ApiError(TAKEN, "您已经抢过这个红包了");
        }
        if (!p.paid || p.ended(now)) {
            throw new BackendServer.ApiError(GONE, "红包已失效");
        }
        if (p.left() <= 0) {
            throw new BackendServer.ApiError(GONE, "红包已被抢完");
        }
        if (!inRange(p, call)) {
            throw new BackendServer.ApiError(OUT_OF_RANGE, "您不在该红包的范围内");
        }
        if (p.type == 3 && p.expireTime > now && !String.valueOf(p.password).equals(call.str("password"))) {
            throw new BackendServer.ApiError(WRONG_PASSWORD, "口令错误");
        }
        BigDecimal amount = split(p.net().subtract(p.shared()), p.left());
        BigDecimal coins = amount.divide(WalletEndpoints.currentPrice(store), 4, RoundingMode.DOWN);
        Take t = new Take();
        t.userId = call.user.userId;
        t.nickName = call.user.nickName;
        t.icon = call.user.icon;
        t.amount = amount.toPlainString();
        t.coinQty = coins.toPlainString();
        t.time = now;
        p.takes.add(0, t);
        synchronized (store) {
            call.user.coinQty = new BigDecimal(call.user.coinQty).add(coins).toPlainString();
        }
        store.ledger.record(call.user, Ledger.Kind.ROB, "抢到" + p.nickName + "的红包", coins, amount.toPlainString() + "元");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("redEnvelope", detail(p, call));
        return data;
    }

    /**
     * One share of what is left: the last taker gets the rest; otherwise a random amount between
     * one cent and twice the average, leaving at least a cent for each taker after.
     */
    BigDecimal split(BigDecimal rest, int left) {
        long cents = rest.movePointRight(2).longValue();
        if (left <= 1) {
            return BigDecimal.valueOf(cents, 2);
        }
        long max = Math.min(cents - (left - 1), cents * 2 / left);
        long share = max <= 1 ? 1 : 1 + (long) (random.nextDouble() * max);
        return BigDecimal.valueOf(share, 2);
    }

    static void requirePlace(BackendServer.Call call) throws BackendServer.ApiError {
        if (call.str("latitude") == null || call.str("longitude") == null) {
            throw new BackendServer.ApiError(BackendServer.BAD_REQUEST, "未获取到位置");
        }
    }

    static boolean inRange(Packet p, BackendServer.Call call) {
        switch (p.rangeType) {
            case RANGE_1KM:
                return distance(p.latitude, p.longitude, Double.parseDouble(call.str("latitude")),
                        Double.parseDouble(call.str("longitude"))) <= 1000;
            case RANGE_DISTRICT:
                return same(p.district, call.str("areaRangeText")) && same(p.city, call.str("cityRangeText"))
                        && same(p.province, call.str("provinceRangeText"));
            case RANGE_CITY:
                return same(p.city, call.str("cityRangeText")) && same(p.province, call.str("provinceRangeText"));
            case RANGE_PROVINCE:
                return same(p.province, call.str("provinceRangeText"));
            default:
                return true;
        }
    }

    private static boolean same(String a, String b) {
        return a != null && a.equals(b);
    }

    /** Metres between two points on a sphere of the earth's mean radius. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    // ---- detail and takers ----

    synchronized Object info(BackendServer.Call call) throws BackendServer.ApiError {
        Packet p = packet(call);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("redEnvelope", detail(p, call));
        if (p.content != null || p.images != null) {
            Map<String, Object> ad = new LinkedHashMap<>();
            ad.put("title", p.title);
            ad.put("content", p.content);
            ad.put("images", call.url(p.images));
            data.put("advertisement", ad);
        }
        return data;
    }

    private Map<String, Object> detail(Packet p, BackendServer.Call call) {
        Map<String, Object> m = new LinkedHashMap<>();
        Take mine = p.takeOf(call.user.userId);
        m.put("id", p.id);
        m.put("type", p.type);
        m.put("rangeType", p.rangeType);
        m.put("icon", call.url(p.icon));
        m.put("nickName", p.nickName);
        m.put("receivedQty", p.takes.size());
        List<String> icons = new ArrayList<>();
        for (Take t : p.takes) {
            icons.add(call.url(t.icon));
        }
        m.put("receivedIcons", icons);
        m.put("showLocation", p.showLocation);
        m.put("cityRangeText", p.city);
        m.put("areaRangeText", p.district);
        m.put("receivedAmount", mine == null ? "0.00" : mine.amount);
        m.put("coinQty", mine == null ? "0" : mine.coinQty);
        m.put("sendStatusText", p.statusText(System.currentTimeMillis()));
        m.put("quantity", p.quantity);
        m.put("totalReceivedAmount", p.shared().toPlainString());
        m.put("sendAmount", p.sendAmount);
        m.put("serviceRate", p.serviceRate);
        m.put("zanId", zanOf(p, call.user.userId));
        m.put("zanQty", p.zans.size());
        m.put("commentQty", topComments(p).size());
        m.put("expireTime", p.expireTime);
        m.put("sendTime", p.sendTime);
        return m;
    }

    synchronized Object receivers(BackendServer.Call call) throws BackendServer.ApiError {
        Packet p = packet(call);
        List<Object> rows = new ArrayList<>();
        for (Take t : call.page(p.takes)) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("icon", call.url(t.icon));
            m.put("nickName", t.nickName);
            m.put("amount", t.amount);
            m.put("time", t.time);
            rows.add(m);
        }
        return p.takes.isEmpty() ? null : BackendServer.paged("receivers", p.takes.size(), rows);
    }

    // ---- the user's records ----

    synchronized Object ins(BackendServer.Call call) throws BackendServer.ApiError {
        final String userId = call.user.userId;
        List<Packet> mine = robbed(userId);
        mine.sort((a, b) -> Long.compare(b.takeOf(userId).time, a.takeOf(userId).time));
        List<Object> rows = new ArrayList<>();
        for (Packet p : call.page(mine)) {
            Map<String, Object> m = record(p, call);
            m.put("receivedTime", p.takeOf(userId).time);
            m.put("receivedAmount", p.takeOf(userId).amount);
            rows.add(m);
        }
        return BackendServer.paged("redEnvelopes", mine.size(), rows);
    }

    synchronized Object outs(BackendServer.Call call) throws BackendServer.ApiError {
        List<Packet> mine = sent(call.user.userId);
        List<Object> rows = new ArrayList<>();
        for (Packet p : call.page(mine)) {
            rows.add(record(p, call));
        }
        return BackendServer.paged("redEnvelopes", mine.size(), rows);
    }

    synchronized Object statistics(BackendServer.Call call) {
        BigDecimal in = BigDecimal.ZERO.setScale(2);
        int inCnt = 0;
        for (Packet p : robbed(call.user.userId)) {
            in = in.add(new BigDecimal(p.takeOf(call.user.userId).amount));
            inCnt++;
        }
        BigDecimal out = BigDecimal.ZERO.setScale(2);
        int outCnt = 0;
        for (Packet p : sent(call.user.userId)) {
            if (p.paid) {
                out = out.add(new BigDecimal(p.sendAmount));
                outCnt++;
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("totalInAmount", in.toPlainString());
        m.put("totalInCnt", inCnt);
        m.put("totalLuckCnt", inCnt);
        m.put("totalOutAmount", out.toPlainString());
        m.put("totalOutCnt", outCnt);
        return m;
    }

    /** The packets the user sent, latest first. */
    synchronized List<Packet> sent(String userId) {
        List<Packet> list = new ArrayList<>();
        for (Packet p : packets) {
            if (userId.equals(p.senderId)) {
                list.add(p);
            }
        }
        list.sort((a, b) -> Long.compare(b.sendTime, a.sendTime));
        return list;
    }

    /** The packets the user robbed. */
    synchronized List<Packet> robbed(String userId) {
        List<Packet> list = new ArrayList<>();
        for (Packet p : packets) {
            if (p.takeOf(userId) != null) {
                list.add(p);
            }
        }
        return list;
    }

    private Map<String, Object> record(Packet p, BackendServer.Call call) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", p.id);
        m.put("type", p.type);
        m.put("icon", call.url(p.icon));
        m.put("nickName", p.nickName);
        m.put("sendTime", p.sendTime);
        m.put("images", call.url(p.images));
        m.put("content", p.content);
        m.put("commentQty", topComments(p).size());
        m.put("zanQty", p.zans.size());
        m.put("sendAmount", p.sendAmount);
        m.put("sendStatusText", p.statusText(System.currentTimeMillis()));
        return m;
    }

    // ---- likes, comments, replies ----

    synchronized Object zan(BackendServer.Call call) throws BackendServer.ApiError {
        Packet p = packet(call);
        String zanId = call.str("zanId");
        if (zanId != null && !zanId.isEmpty()) {
            if (!call.user.userId.equals(p.zans.get(zanId))) {
                throw new BackendServer.ApiError(BackendServer.BAD_REQUEST, "未点赞");
            }
            p.zans.remove(zanId);
            return null;
        }
        if (zanOf(p, call.user.userId) != null) {
            throw new BackendServer.ApiError(BackendServer.BAD_REQUEST, "已经点过赞了");
        }
        zanId = String.valueOf(ids.incrementAndGet());
        p.zans.put(zanId, call.user.userId);
        return zanId;
    }

    private static String zanOf(Packet p, String userId) {
        for (Map.Entry<String, String> z : p.zans.entrySet()) {
            if (z.getValue().equals(userId)) {
                return z.getKey();
            }
        }
        return null;
    }

    synchronized Object comment(BackendServer.Call call) throws BackendServer.ApiError {
        Packet p = packet(call);
        String content = call.str("content");
        if (content == null || content.trim().isEmpty()) {
            throw new BackendServer.ApiError(BackendServer.BAD_REQUEST, "评论内容不能为空");
        }
        if (p.type == 1) {
            throw new BackendServer.ApiError(BackendServer.BAD_REQUEST, "暂不支持评论");
        }
        String parentId = call.str("commentId");
        if (parentId != null && commentOf(p, parentId) == null) {
            throw new BackendServer.ApiError(BackendServer.NOT_FOUND, "评论不存在");
        }
        Comment c = new Comment();
        c.commentId = String.valueOf(ids.incrementAndGet());
        c.parentId = parentId;
        c.nickName = call.user.nickName;
        c.icon = call.user.icon;
        c.content = content.trim();
        c.createTime = System.currentTimeMillis();
        p.comments.add(0, c);
        return null;
    }

    synchronized Object comments(BackendServer.Call call) throws BackendServer.ApiError {
        Packet p = packet(call);
        List<Comment> top = topComments(p);
        return BackendServer.paged("comments", top.size(), commentRows(p, call.page(top), call));
    }

    synchronized Object replies(BackendServer.Call call) throws BackendServer.ApiError {
        String parentId = call.str("commentId");
        for (Packet p : packets) {
            if (parentId != null && commentOf(p, parentId) != null) {
                List<Comment> replies = repliesOf(p, parentId);
                return BackendServer.paged("replies", replies.size(), commentRows(p, call.page(replies), call));
            }
        }
        throw new BackendServer.ApiError(BackendServer.NOT_FOUND, "评论不存在");
    }

    private static Comment commentOf(Packet p, String commentId) {
        for (Comment c : p.comments) {
            if (c.commentId.equals(commentId)) {
                return c;
            }
        }
        return null;
    }

    private static List<Comment> topComments(Packet p) {
        return repliesOf(p, null);
    }

    private static List<Comment> repliesOf(Packet p, String parentId) {
        List<Comment> list = new ArrayList<>();
        for (Comment c : p.comments) {
            if (parentId == null ? c.parentId == null : parentId.equals(c.parentId)) {
                list.add(c);
            }
        }
        return list;
    }

    private List<Object> commentRows(Packet p, List<Comment> comments, BackendServer.Call call) {
        List<Object> rows = new ArrayList<>();
        for (Comment c : comments) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("commentId", c.commentId);
            m.put("icon", call.url(c.icon));
            m.put("nickName", c.nickName);
            m.put("content", c.content);
            m.put("createTime", c.createTime);
            m.put("commentCnt", repliesOf(p, c.commentId).size());
            rows.add(m);
        }
        return rows;
    }

    // ---- helpers ----

    /** The packet the call's id and type name; type 2 (the user's own) also finds a type-3 (password) packet. */
    private Packet packet(BackendServer.Call call) throws BackendServer.ApiError {
        Packet p = call.str("id") == null ? null : find(call.str("id"));
        if (p == null || !String.valueOf(p.type).equals(call.str("type"))
                && !(p.type == 3 && "2".equals(call.str("type")))) {
            throw new BackendServer.ApiError(GONE, "红包不存在或已失效");
        }
        return p;
    }
}
