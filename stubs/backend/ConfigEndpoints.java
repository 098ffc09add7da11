// Part of the stand-in for the app's backend server: the named configs of the data file
// (version per channel, ad weights, questions, share link, limits, menus).
package backend;

import com.google.gson.JsonElement;

class ConfigEndpoints {

    static void register(BackendServer server) {
        for (final String kind : new String[]{"common", "limit"}) {
            server.register("/um/v1/config/" + kind + "/{configName}", false, call -> {
                JsonElement config = server.store.config(kind, call.pathParams.get("configName"), call.base);
                if (config == null) {
                    throw new BackendServer.ApiError(BackendServer.NOT_FOUND, "配置不存在");
                }
                return config;
            });
        }
    }
}
