// Part of the stand-in for the app's backend server: each user's U-dot balance (优点), seeded
// from the data file's "udots" (userId → balance), spent by joining prize draws.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

class UdotEndpoints {

    private final Map<String, Long> balances = new HashMap<>();

    private UdotEndpoints(Store store) {
        JsonElement seed = store.data.get("udots");
        if (seed != null) {
            for (Map.Entry<String, JsonElement> e : ((JsonObject) seed).entrySet()) {
                balances.put(e.getKey(), e.getValue().getAsLong());
            }
        }
    }

    static UdotEndpoints register(BackendServer server) {
        final UdotEndpoints u = new UdotEndpoints(server.store);
        server.register("/um/v2/user/udot", true, call -> u.balance(call.user));
        return u;
    }

    synchronized long balance(Store.User user) {
        Long balance = balances.get(user.userId);
        return balance == null ? 0 : balance;
    }

    /** Takes amount U-dots off the user's balance; refused when the balance is short. */
    synchronized void spend(Store.User user, long amount) throws BackendServer.ApiError {
        if (balance(user) < amount) {
            throw new BackendServer.ApiError(BackendServer.BAD_REQUEST, "优点不足");
        }
        balances.put(user.userId, balance(user) - amount);
    }
}
