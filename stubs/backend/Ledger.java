// Part of the stand-in for the app's backend server: each user's account ledger. The
// endpoints whose events move a user's coins, money or U-dots write one entry here each.
package backend;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Ledger {

    public static final int INCOME = 1;
    public static final int EXPENSE = 2;

    /** The businesses an entry belongs to: its statistics row name, direction and unit. */
    public enum Kind {
        ROB("抢红包", INCOME, "大米"),
        SEND("发红包", EXPENSE, "元"),
        DRAW("提现", EXPENSE, "元"),
        UDOT("优点消耗", EXPENSE, "优点");

        final String name;
        final int type;
        final String unit;

        Kind(String name, int type, String unit) {
            this.name = name;
            this.type = type;
            this.unit = unit;
        }
    }

    static class Entry {
        final String userId;
        final Kind kind;
        final BigDecimal amount;
        final Map<String, Object> record = new LinkedHashMap<>();

        Entry(String userId, Kind kind, String title, BigDecimal amount, String subContent) {
            this.userId = userId;
            this.kind = kind;
            this.amount = amount;
            record.put("title", title);
            record.put("time", System.currentTimeMillis());
            record.put("type", kind.type);
            record.put("content", amount.toPlainString() + kind.unit);
            record.put("subContent", subContent);
        }
    }

    private final List<Entry> entries = new ArrayList<>();

    /** Writes one entry: amount in the kind's unit, subContent an optional second amount. */
    public synchronized void record(Store.User user, Kind kind, String title, BigDecimal amount, String subContent) {
        entries.add(new Entry(user.userId, kind, title, amount, subContent));
    }

    /** The menu items of config "menu": "1" all entries, "2" income, "3" expense. */
    static int typeOfMenu(String menuId) throws BackendServer.ApiError {
        switch (menuId == null ? "" : menuId) {
            case "1":
                return 0;
            case "2":
                return INCOME;
            case "3":
                return EXPENSE;
            default:
                throw new BackendServer.ApiError(BackendServer.BAD_REQUEST, "未知的业务");
        }
    }

    /** One row per business of the menu's direction: the user's sum of it. */
    synchronized List<Map<String, String>> statistics(Store.User user, String menuId) throws BackendServer.ApiError {
        int type = typeOfMenu(menuId);
        List<Map<String, String>> rows = new ArrayList<>();
        for (Kind kind : Kind.values()) {
            if (type != 0 && kind.type != type) {
                continue;
            }
            BigDecimal sum = BigDecimal.ZERO;
            for (Entry e : entries) {
                if (e.userId.equals(user.userId) && e.kind == kind) {
                    sum = sum.add(e.amount);
                }
            }
            Map<String, String> row = new LinkedHashMap<>();
            row.put("businessName", kind.name);
            row.put("businessValue", sum.toPlainString() + kind.unit);
            rows.add(row);
        }
        return rows;
    }

    /** The user's entries of the menu's direction, newest first. */
    synchronized List<Map<String, Object>> trades(Store.User user, String menuId) throws BackendServer.ApiError {
        int type = typeOfMenu(menuId);
        List<Map<String, Object>> all = new ArrayList<>();
        for (int i = entries.size() - 1; i >= 0; i--) {
            Entry e = entries.get(i);
            if (e.userId.equals(user.userId) && (type == 0 || e.kind.type == type)) {
                all.add(e.record);
            }
        }
        return all;
    }
}
