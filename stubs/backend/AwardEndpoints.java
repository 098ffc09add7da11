// Part of the stand-in for the app's backend server: prize draws. An award runs in terms; a term
// fills with joins that spend U-dots and hand out draw codes, and is drawn when minPlayerCount
// codes are out (a winning code, its owner as winner, and the award's next term). The winner
// claims to an address or a recharge account; a physical prize gets a delivery number.
package backend;

import com.google.gson.JsonElement;

import java.math.BigDecimal;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class AwardEndpoints {

    static final int TYPE_PHYSICAL = 1;
    static final int TYPE_RECHARGE = 2;
    static final int FIRST_CODE = 10000001;

    static class Award {
        String id;
        String name;
        String logo;
        String pics;
        String price;
        String detail;
        int uDot;
        int minPlayerCount;
        int type;
        int nextTermNo = 1;
    }

    static class Term {
        String id;
        String termNo;
        Award award;
        /** The user each code went to, in the order handed out: code FIRST_CODE + index. */
        final List<Store.User> owners = new ArrayList<>();
        Integer winCode;
        Store.User winner;
        boolean received;
        String address;
        String mobile;
        String receiver;
        String userMessage;
        String deliveryCompany;
        String deliveryNo;
    }

    private static final SecureRandom RANDOM = new SecureRandom();

    private final Store store;
    private final AddressEndpoints addresses;
    private final List<Award> awards = new ArrayList<>();
    /** Every term, oldest first; an award's current term is its last undrawn one. */
    private final List<Term> terms = new ArrayList<>();

    private AwardEndpoints(Store store, AddressEndpoints addresses) {
        this.store = store;
        this.addresses = addresses;
        JsonElement seed = store.data.get("awards");
        if (seed != null) {
            for (JsonElement e : seed.getAsJsonArray()) {
                Award award = BackendServer.GSON.fromJson(e, Award.class);
                awards.add(award);
                openTerm(award);
            }
        }
    }

    static void register(BackendServer server) {
        final AwardEndpoints a = new AwardEndpoints(server.store, AddressEndpoints.register(server));
        server.register("/um/v2/award/list", false, call -> a.list(call));
        server.register("/um/v2/award/info", false, call -> a.termData(a.currentTerm(a.award(call.str("awardId"))), call.base));
        server.register("/um/v2/award/winners", false, call -> a.winners(call));
        server.register("/um/v2/user/award/join", true, call -> a.join(call));
        server.register("/um/v2/user/award/join/records", true, call -> a.joinRecords(call));
        server.register("/um/v2/user/award/receive/records", true, call -> a.receiveRecords(call));
        server.register("/um/v2/user/award/receive/com", true, call -> a.termDetail(call));
        server.register("/um/v2/user/award/receive", true, call -> a.receive(call));
    }

    private synchronized Term openTerm(Award award) {
        Term term = new Term();
        term.award = award;
        term.id = award.id + "-" + award.nextTermNo;
        term.termNo = award.id + String.format("%04d", award.nextTermNo++);
        terms.add(term);
        return term;
    }

    private Award award(String id) throws BackendServer.ApiError {
        for (Award award : awards) {
            if (award.id.equals(id)) {
                return award;
            }
        }
        throw new BackendServer.ApiError(BackendServer.NOT_FOUND, "奖品不存在");
    }

    private Term currentTerm(Award award) {
        for (int i = terms.size() - 1; i >= 0; i--) {
            if (terms.get(i).award == award && terms.get(i).winCode == null) {
                return terms.get(i);
            }
        }
        return null;
    }

    private Term term(String termNo, boolean byId) throws BackendServer.ApiError {
        for (Term term : terms) {
            if ((byId ? term.id : term.termNo).equals(termNo)) {
                return term;
            }
        }
        throw new BackendServer.ApiError(BackendServer.NOT_FOUND, "期号不存在");
    }

    private synchronized Object list(BackendServer.Call call) throws BackendServer.ApiError {
        List<Object> rows = new ArrayList<>();
        for (Award award : awards) {
            rows.add(termData(currentTerm(award), call.base));
        }
        return call.paged("terms", rows);
    }

    private synchronized Object winners(BackendServer.Call call) throws BackendServer.ApiError {
        Award award = award(call.str("awardId"));
        List<Object> rows = new ArrayList<>();
        for (int i = terms.size() - 1; i >= 0; i--) {
            Term term = terms.get(i);
            if (term.award == award && term.winner != null) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("icon", call.url(term.winner.icon));
                m.put("nickName", term.winner.nickName);
                m.put("termNo", term.termNo);
                rows.add(m);
            }
        }
        return call.page(rows);
    }

    /**
     * Spends frequency × uDot U-dots for that many codes of the term. With forceJoin "1" a request
     * for more shares than are left takes the rest; otherwise it is refused.
     */
    private synchronized Object join(BackendServer.Call call) throws BackendServer.ApiError {
        Term term = term(String.valueOf(call.str("termId")), true);
        if (term.winCode != null) {
            throw new BackendServer.ApiError(BackendServer.BAD_REQUEST, "本期已开奖，请参与下一期");
        }
        int frequency = integer(call.str("frequency"));
        if (frequency < 1) {
            throw new BackendServer.ApiError(BackendServer.BAD_REQUEST, "参与次数有误");
        }
        int left = term.award.minPlayerCount - term.owners.size();
        if (frequency > left) {
            if (!"1".equals(call.str("forceJoin"))) {
                throw new BackendServer.ApiError(BackendServer.BAD_REQUEST, "本期剩余" + left + "次");
            }
            frequency = left;
        }
        long cost = (long) frequency * term.award.uDot;
        if (call.user.uDot < cost) {
            throw new BackendServer.ApiError(BackendServer.BAD_REQUEST, "优点不足");
        }
        call.user.uDot -= cost;
        store.ledger.record(call.user, Ledger.Kind.UDOT, "抢" + term.award.name + "（第" + term.termNo + "期）",
                BigDecimal.valueOf(cost), null);
        for (int i = 0; i < frequency; i++) {
            term.owners.add(call.user);
        }
        if (term.owners.size() >= term.award.minPlayerCount) {
            int index = RANDOM.nextInt(term.owners.size());
            term.winCode = FIRST_CODE + index;
            term.winner = term.owners.get(index);
            store.journal.prizeWon(term.winner, term.award.name, term.termNo);
            openTerm(term.award);
        }
        return null;
    }

    /** type "0": every term the user joined; "1": the terms the user won. Latest first. */
    private synchronized Object joinRecords(BackendServer.Call call) throws BackendServer.ApiError {
        boolean won = "1".equals(call.str("type"));
        List<Object> rows = new ArrayList<>();
        for (int i = terms.size() - 1; i >= 0; i--) {
            Term term = terms.get(i);
            if (won ? term.winner == call.user : term.owners.contains(call.user)) {
                rows.add(joinAward(term, call.user, call.base));
            }
        }
        return call.paged("joinAwards", rows);
    }

    private synchronized Object receiveRecords(BackendServer.Call call) throws BackendServer.ApiError {
        List<Object> rows = new ArrayList<>();
        for (int i = terms.size() - 1; i >= 0; i--) {
            Term term = terms.get(i);
            if (term.winner == call.user && term.received) {
                rows.add(joinAward(term, call.user, call.base));
            }
        }
        return call.paged("awardOrders", rows);
    }

    private synchronized Object termDetail(BackendServer.Call call) throws BackendServer.ApiError {
        Term term = wonTerm(call);
        Map<String, Object> m = new LinkedHashMap<>();
        Map<String, Object> wrap = new LinkedHashMap<>();
        List<Object> list = addresses.addresses(call.user);
        wrap.put("total", list.size());
        wrap.put("addresses", list);
        m.put("addresses", wrap);
        m.put("resAwardOrder", termData(term, call.base));
        m.put("isReceived", term.received ? 1 : 0);
        return m;
    }

    /**
     * The winner claims once, with a bound account: a physical prize to one of the user's
     * addresses (and it is shipped: a delivery number), a recharge prize to an account and name.
     */
    private synchronized Object receive(BackendServer.Call call) throws BackendServer.ApiError {
        Term term = wonTerm(call);
        if (term.received) {
            throw new BackendServer.ApiError(BackendServer.BAD_REQUEST, "该奖品已领取");
        }
        if (call.user.alipayAccount == null || call.user.alipayAccount.isEmpty()) {
            throw new BackendServer.ApiError(BackendServer.BAD_REQUEST, "领奖前请先绑定账号");
        }
        if (term.award.type == TYPE_PHYSICAL) {
            AddressEndpoints.Address address = addresses.address(call.user, call.str("addressId"));
            term.address = address.province + address.city + address.district + address.address;
            term.mobile = address.mobile;
            term.receiver = address.receiver;
            term.deliveryCompany = "顺丰速运";
            term.deliveryNo = "SF" + (1000000000L + RANDOM.nextInt(900000000));
        } else if (term.award.type == TYPE_RECHARGE) {
            if (empty(call.str("account")) || empty(call.str("realName"))) {
                throw new BackendServer.ApiError(BackendServer.BAD_REQUEST, "请填写充值账号和真实姓名");
            }
            term.mobile = call.str("account");
            term.receiver = call.str("realName");
            term.userMessage = call.str("userMessage");
        }
        term.received = true;
        return null;
    }

    private Term wonTerm(BackendServer.Call call) throws BackendServer.ApiError {
        Term term = term(String.valueOf(call.str("termNo")), false);
        if (term.winner != call.user) {
            throw new BackendServer.ApiError(BackendServer.BAD_REQUEST, "您未中得该奖品");
        }
        return term;
    }

    private Map<String, Object> termData(Term term, String base) {
        Award award = term.award;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", term.id);
        m.put("awardId", award.id);
        m.put("name", award.name);
        m.put("logo", BackendServer.url(award.logo, base));
        m.put("pics", BackendServer.url(award.pics, base));
        m.put("price", award.price);
        m.put("termNo", term.termNo);
        m.put("joinPlayerCount", term.owners.size());
        m.put("minPlayerCount", award.minPlayerCount);
        m.put("uDot", award.uDot);
        m.put("detail", award.detail);
        m.put("type", award.type);
        m.put("statusText", term.received ? (award.type == TYPE_PHYSICAL ? "已发货" : "已领取")
                : term.winCode != null ? "待领奖" : "进行中");
        m.put("deliveryCompany", term.deliveryCompany);
        m.put("deliveryNo", term.deliveryNo);
        m.put("address", term.address);
        m.put("mobile", term.mobile);
        m.put("receiver", term.receiver);
        m.put("userMessage", term.userMessage);
        return m;
    }

    /** status 0 waiting for the draw, 1 drawn and lost, 2 won (claim), 3 claimed. */
    private Map<String, Object> joinAward(Term term, Store.User user, String base) {
        List<Integer> mine = new ArrayList<>();
        for (int i = 0; i < term.owners.size(); i++) {
            if (term.owners.get(i) == user) {
                mine.add(FIRST_CODE + i);
            }
        }
        int status = term.winCode == null ? 0 : term.winner != user ? 1 : term.received ? 3 : 2;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("codes", mine);
        m.put("logo", BackendServer.url(term.award.logo, base));
        m.put("name", term.award.name);
        m.put("price", term.award.price);
        m.put("termNo", term.termNo);
        m.put("winCode", term.winCode == null ? null : String.valueOf(term.winCode));
        m.put("statusText", new String[]{"等待开奖", "未中奖", "已中奖", "已领奖"}[status]);
        m.put("status", status);
        m.put("awardId", term.award.id);
        return m;
    }

    static int integer(String s) {
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            return 0;
        }
    }

    static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }
}
