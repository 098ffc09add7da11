// Part of the stand-in for the app's backend server: the coin price and its 7-day series, U-dots,
// the ledger's statistics and trades, withdrawal, the SMS code (the SMS service's stand-in writes
// it to the server's log) and binding or changing the withdrawal (Alipay) account.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

class WalletEndpoints {

    static final Logger SMS_LOG = Logger.getLogger("backend.sms");
    private static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
    private static final long SMS_CODE_TTL = 5 * 60 * 1000L;
    private static final SecureRandom RANDOM = new SecureRandom();

    /** A coin's daily closing price: the data file's basePrice moved by two slow waves over the days. */
    static BigDecimal close(double basePrice, long epochDay) {
        double f = 1 + 0.06 * Math.sin(epochDay * 0.7) + 0.025 * Math.sin(epochDay * 1.9);
        return BigDecimal.valueOf(basePrice * f).setScale(4, BigDecimal.ROUND_HALF_UP);
    }

    /** The coin's price now: from yesterday's close to today's over the day, with a small wave of a minute's period. */
    public static BigDecimal currentPrice(Store store) {
        double basePrice = store.data.getAsJsonObject("coin").get("basePrice").getAsDouble();
        long now = System.currentTimeMillis();
        long today = LocalDate.now(ZONE).toEpochDay();
        double from = close(basePrice, today - 1).doubleValue();
        double to = close(basePrice, today).doubleValue();
        double price = from + (to - from) * LocalTime.now(ZONE).toSecondOfDay() / 86400d
                + basePrice * 0.003 * Math.sin(2 * Math.PI * now / 60000d);
        return BigDecimal.valueOf(price).setScale(4, BigDecimal.ROUND_HALF_UP);
    }

    /** "138****8000", "a***@b.com", "*三": what /user/info shows of the account fields. */
    static String mask(String s) {
        if (s == null || s.length() < 2) {
            return s;
        }
        int at = s.indexOf('@');
        if (at > 0) {
            return s.charAt(0) + "***" + s.substring(at);
        }
        if (s.length() >= 7) {
            return s.substring(0, 3) + "****" + s.substring(s.length() - 4);
        }
        return "*" + s.substring(1);
    }

    static void register(final BackendServer server) {
        final Store store = server.store;
        JsonObject coin = store.data.getAsJsonObject("coin");
        final double basePrice = coin.get("basePrice").getAsDouble();
        final long apiCycle = coin.get("apiCycle").getAsLong();
        // phone -> {code, expiry ms}
        final Map<String, String[]> smsCodes = new HashMap<>();

        server.register("/um/v1/coin/getCurPrice", false, call -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("curCoinPrice", currentPrice(store).toPlainString());
            data.put("apiCycle", apiCycle);
            return data;
        });
        // The closes of the 7 days before today.
        server.register("/um/v1/coin/traces", false, call -> {
            LocalDate today = LocalDate.now(ZONE);
            List<Map<String, Object>> points = new ArrayList<>();
            for (int i = 7; i >= 1; i--) {
                LocalDate day = today.minusDays(i);
                Map<String, Object> p = new LinkedHashMap<>();
                p.put("unitPrice", close(basePrice, day.toEpochDay()).doubleValue());
                p.put("createTime", day.atStartOfDay(ZONE).toInstant().toEpochMilli());
                points.add(p);
            }
            return points;
        });
        server.register("/um/v1/coin/price", false,
                call -> close(basePrice, LocalDate.now(ZONE).toEpochDay() - 1).toPlainString());
        server.register("/um/v2/user/udot", true, call -> call.user.uDot);

        server.register("/um/v1/business/statistics", true, call -> store.ledger.statistics(call.user, call.str("id")));
        server.register("/um/v1/business/trades", true,
                call -> call.paged("records", store.ledger.trades(call.user, call.str("id"))));

        // Draws drawCashAmount yuan, one of the drawShowConfig amounts, once a day, to the bound account: the
        // coins it takes at yesterday's price leave the balance.
        server.register("/um/v1/wallet/draw", true, call -> {
            Store.User user = call.user;
            if (user.alipayAccount == null || user.alipayAccount.isEmpty()) {
                throw new BackendServer.ApiError(BackendServer.BAD_REQUEST, "请先绑定提现账号");
            }
            BigDecimal amount;
            try {
                amount = new BigDecimal(call.str("drawCashAmount"));
            } catch (Exception e) {
                throw new BackendServer.ApiError(BackendServer.BAD_REQUEST, "提现金额不正确");
            }
            JsonObject limit = store.config("limit", "drawShowConfig", call.base).getAsJsonObject();
            boolean offered = false;
            for (JsonElement e : limit.getAsJsonArray("list")) {
                offered |= new BigDecimal(e.getAsJsonObject().get("amout").getAsString()).compareTo(amount) == 0;
            }
            if (!offered) {
                throw new BackendServer.ApiError(BackendServer.BAD_REQUEST, "提现金额不正确");
            }
            BigDecimal price = close(basePrice, LocalDate.now(ZONE).toEpochDay() - 1);
            BigDecimal coins = amount.divide(price, 4, BigDecimal.ROUND_HALF_UP);
            long today = LocalDate.now(ZONE).toEpochDay();
            synchronized (user) {
                if (user.lastDrawDay == today) {
                    throw new BackendServer.ApiError(BackendServer.BAD_REQUEST, limit.get("drawMaxMessage").getAsString());
                }
                BigDecimal balance = new BigDecimal(user.coinQty);
                if (coins.compareTo(balance) > 0) {
                    throw new BackendServer.ApiError(BackendServer.BAD_REQUEST, "大米余额不足");
                }
                user.coinQty = balance.subtract(coins).setScale(4, BigDecimal.ROUND_DOWN).toPlainString();
                user.lastDrawDay = today;
            }
            store.ledger.record(user, Ledger.Kind.DRAW, "提现到支付宝 " + mask(user.alipayAccount), amount,
                    coins.toPlainString() + "大米");
            return null;
        });

        server.register("/um/v1/sms/code", true, call -> {
            String phone = call.str("phone");
            if (phone == null || !phone.matches("1\\d{10}")) {
                throw new BackendServer.ApiError(BackendServer.BAD_REQUEST, "请填写正确手机号码");
            }
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            synchronized (smsCodes) {
                smsCodes.put(phone, new String[]{code, String.valueOf(System.currentTimeMillis() + SMS_CODE_TTL)});
            }
            SMS_LOG.info("短信 " + phone + "：您的验证码是" + code + "，5分钟内有效。");
            return null;
        });
        server.register("/um/v1/user/bind_alipay", true, call -> {
            String phone = call.str("phone");
            String code = call.str("code");
            synchronized (smsCodes) {
                String[] sent = smsCodes.get(phone);
                if (sent == null || code == null || !sent[0].equals(code)
                        || Long.parseLong(sent[1]) < System.currentTimeMillis()) {
                    throw new BackendServer.ApiError(BackendServer.BAD_REQUEST, "验证码错误");
                }
                smsCodes.remove(phone);
            }
            bindAccount(call.user, phone, call.str("alipayAccount"), call.str("realName"));
            return null;
        });
        // Changing the account needs the bound phone number in full.
        server.register("/um/v2/user/alipay/modify", true, call -> {
            Store.User user = call.user;
            if (user.alipayAccount == null || user.alipayAccount.isEmpty()) {
                throw new BackendServer.ApiError(BackendServer.BAD_REQUEST, "请先绑定提现账号");
            }
            if (!user.phone.equals(call.str("phone"))) {
                throw new BackendServer.ApiError(BackendServer.BAD_REQUEST, "请填写正确的原手机号码");
            }
            bindAccount(user, user.phone, call.str("alipayAccount"), call.str("realName"));
            return null;
        });
    }

    private static void bindAccount(Store.User user, String phone, String account, String name) throws BackendServer.ApiError {
        if (account == null || account.isEmpty() || account.contains("*")) {
            throw new BackendServer.ApiError(BackendServer.BAD_REQUEST, "请填写支付宝账号");
        }
        if (name == null || name.isEmpty() || name.contains("*")) {
            throw new BackendServer.ApiError(BackendServer.BAD_REQUEST, "请填写真实姓名");
        }
        user.phone = phone;
        user.alipayAccount = account;
        user.realName = name;
    }
}
