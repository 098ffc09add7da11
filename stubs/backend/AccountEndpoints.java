// Part of the stand-in for the app's backend server: sign-in, user info, sign-out.
package backend;

import java.util.LinkedHashMap;
import java.util.Map;

class AccountEndpoints {

    static void register(final BackendServer server) {
        final Store store = server.store;
        // With a WeChat code: sign that code's user in (created on first sight).
        // Without one: a fresh token for the signed-in user.
        server.register("/um/v1/user/token", false, call -> {
            String code = call.str("code");
            Store.User user;
            if (code != null && !code.isEmpty()) {
                user = store.userByCode(code);
            } else {
                user = store.userByToken(call.token);
                if (user == null) {
                    throw new BackendServer.ApiError(BackendServer.INVALID_TOKEN, "登录已失效，请重新登录");
                }
                store.signOut(call.token);
            }
            Map<String, Object> secret = new LinkedHashMap<>();
            secret.put("token", store.signIn(user));
            secret.put("encryptKey", user.encryptKey);
            return secret;
        });
        server.register("/um/v1/user/info", true, call -> call.user.info(call.base));
        server.register("/um/v1/user/login_out", true, call -> {
            store.signOut(call.token);
            return null;
        });
    }
}
