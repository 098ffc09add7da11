// Part of the stand-in for the app's backend server: sending a personal red packet — create (an
// unpaid packet holding the sender's advertisement, with the service fee taken off the amount),
// WeChat pre-pay (the fields the app hands to WeChat's PayReq, signed the way WeChat checks them)
// and the payment notice, which WeChat's side posts once the user has paid (unsigned, no token: it
// names the order by the prepayid the server issued); a paid packet goes live on the map.
package backend;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

public class PayEndpoints {

    /** Where WeChat's side posts the payment notice: {"prepayid": ..., "result_code": "SUCCESS"}. */
    public static final String NOTIFY = "/pay/wechat/notify";
    /** Percent of the amount kept as the service fee. */
    static final String SERVICE_RATE = "10";
    static final String APP_ID = "YOUR_WX_PAY_APPID";
    static final String PARTNER_ID = "1900000109";
    static final String PAY_KEY = "stand-in-merchant-key";
    /** A password guards a packet for 30 minutes; an unfinished packet ends after 24 hours. */
    static final long PASSWORD_MILLIS = 30 * 60000L, LIFE_MILLIS = 24 * 3600000L;

    private final BackendServer server;
    /** prepayid -> packet id. */
    private final Map<String, String> orders = new LinkedHashMap<>();

    private PayEndpoints(BackendServer server) {
        this.server = server;
    }

    static void register(BackendServer server) {
        PayEndpoints e = new PayEndpoints(server);
        server.register("/um/v1/envelope/personal/create", true, e::create);
        server.register("/um/v1/pay/wechat", true, e::wechat);
        server.registerUnsigned(NOTIFY, false, e::notice);
    }

    Object create(BackendServer.Call call) throws BackendServer.ApiError {
        for (String key : new String[]{"title", "content", "images", "amount", "quantity", "type", "rangeType"}) {
            if (call.str(key) == null || call.str(key).trim().isEmpty()) {
                throw new BackendServer.ApiError(BackendServer.BAD_REQUEST, "缺少参数" + key);
            }
        }
        BigDecimal amount;
        int quantity, type, rangeType;
        try {
            amount = new BigDecimal(call.str("amount"));
            quantity = Integer.parseInt(call.str("quantity"));
            type = Integer.parseInt(call.str("type"));
            rangeType = Integer.parseInt(call.str("rangeType"));
        } catch (NumberFormatException ex) {
            throw new BackendServer.ApiError(BackendServer.BAD_REQUEST, "参数格式错误");
        }
        BigDecimal min = server.store.config("limit", "minRedPrice", call.base).getAsJsonObject()
                .get("minRedPrice").getAsBigDecimal();
        if (amount.compareTo(min) < 0) {
            throw new BackendServer.ApiError(BackendServer.BAD_REQUEST, "红包最小金额为" + min.toPlainString() + "元");
        }
        if (quantity < 1 || quantity > amount.divide(min, 0, RoundingMode.FLOOR).intValue()) {
            throw new BackendServer.ApiError(BackendServer.BAD_REQUEST, "红包个数超出范围");
        }
        if (type != 2 && type != 3 || rangeType < 1 || rangeType > 5) {
            throw new BackendServer.ApiError(BackendServer.BAD_REQUEST, "红包类型或范围错误");
        }
        if (type == 3 && (call.str("password") == null || !call.str("password").matches("\\d{4}"))) {
            throw new BackendServer.ApiError(BackendServer.BAD_REQUEST, "请输入4位数字密码");
        }
        EnvelopeEndpoints.requirePlace(call);
        EnvelopeEndpoints.Packet p = new EnvelopeEndpoints.Packet();
        p.type = type;
        p.rangeType = rangeType;
        p.senderId = call.user.userId;
        p.nickName = call.user.nickName;
        p.icon = call.user.icon;
        p.latitude = Double.parseDouble(call.str("latitude"));
        p.longitude = Double.parseDouble(call.str("longitude"));
        p.province = call.str("provinceRangeText");
        p.city = call.str("cityRangeText");
        p.district = call.str("areaRangeText");
        p.serviceRate = SERVICE_RATE;
        p.paidAmount = amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
        // What the takers share: the amount less the fee (the client reads sendAmount so).
        p.sendAmount = amount.multiply(new BigDecimal(100).subtract(new BigDecimal(SERVICE_RATE)))
                .divide(new BigDecimal(100), 2, RoundingMode.DOWN).toPlainString();
        p.quantity = quantity;
        p.showLocation = "1".equals(call.str("showLocation")) ? 1 : 0;
        p.password = type == 3 ? call.str("password") : null;
        p.title = call.str("title");
        p.content = call.str("content");
        p.images = call.str("images");
        p.sendTime = System.currentTimeMillis();
        p.paid = false;
        EnvelopeEndpoints.of(server).add(p);
        return p.id;
    }

    Object wechat(BackendServer.Call call) throws BackendServer.ApiError {
        EnvelopeEndpoints.Packet p = call.str("id") == null ? null : EnvelopeEndpoints.of(server).find(call.str("id"));
        if (p == null || !call.user.userId.equals(p.senderId)) {
            throw new BackendServer.ApiError(BackendServer.NOT_FOUND, "订单不存在");
        }
        if (p.paid) {
            throw new BackendServer.ApiError(BackendServer.BAD_REQUEST, "订单已支付");
        }
        String prepayid = "wx" + Store.random(14);
        synchronized (orders) {
            orders.put(prepayid, p.id);
        }
        TreeMap<String, String> m = new TreeMap<>();
        m.put("appid", APP_ID);
        m.put("partnerid", PARTNER_ID);
        m.put("prepayid", prepayid);
        m.put("noncestr", Store.random(8));
        m.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        m.put("package", "Sign=WXPay");
        // WeChat's app-pay signature: MD5 of the sorted key=value pairs and the merchant key, upper case.
        StringBuilder source = new StringBuilder();
        for (Map.Entry<String, String> kv : m.entrySet()) {
            source.append(kv.getKey()).append('=').append(kv.getValue()).append('&');
        }
        m.put("sign", BackendServer.md5(source + "key=" + PAY_KEY).toUpperCase());
        m.remove("package");
        return m;
    }

    Object notice(BackendServer.Call call) throws Exception {
        String raw = new String(BackendServer.readAll(call.exchange.getRequestBody()), "UTF-8");
        com.google.gson.JsonObject body = new com.google.gson.JsonParser().parse(raw).getAsJsonObject();
        String packetId;
        synchronized (orders) {
            packetId = orders.get(body.get("prepayid").getAsString());
        }
        if (packetId == null) {
            throw new BackendServer.ApiError(BackendServer.NOT_FOUND, "订单不存在");
        }
        if ("SUCCESS".equals(body.get("result_code").getAsString())) {
            EnvelopeEndpoints.Packet p = EnvelopeEndpoints.of(server).find(packetId);
            synchronized (EnvelopeEndpoints.of(server)) {
                if (!p.paid) {
                    long now = System.currentTimeMillis();
                    p.sendTime = now;
                    p.expireTime = p.type == 3 ? now + PASSWORD_MILLIS : 0;
                    p.endTime = now + LIFE_MILLIS;
                    p.paid = true;
                    Store.User sender = server.store.userById(p.senderId);
                    if (sender != null) {
                        server.store.ledger.record(sender, Ledger.Kind.SEND, "发红包", new BigDecimal(p.paidAmount), null);
                    }
                }
            }
        }
        return "SUCCESS";
    }
}
