/*
 * Supplies the per-request headers and key for every request built by BaseRequest. prepareParams
 * leaves the map unchanged. prepareTask attaches client, session and device headers, and getKey
 * returns the secret held by UserManager.
 */
package com.tornenor.tech.net;

import android.content.Context;
import android.text.TextUtils;

import com.bririvan.cc.common.net.NetTask;
import com.bririvan.cc.common.net.request.SignedTaskFactory;
import com.bririvan.cc.common.utils.LogUtils;
import com.bririvan.cc.common.utils.SystemUtils;
import com.meituan.android.walle.WalleChannelReader;
import com.tornenor.tech.manager.UserManager;

import java.util.Map;

public class ApiRequestHeaders extends SignedTaskFactory {

    public ApiRequestHeaders(Context context) {
        super(context);
    }

    @Override
    protected void prepareParams(Map<String, String> map) {
    }

    @Override
    protected void prepareTask(NetTask task) {
        try {
            // The timestamp is read once, so the logged value and the header value are the same.
            long timestamp = System.currentTimeMillis();
            LogUtils.log("dev", "timestamp==" + timestamp);
            // Headers are chained onto the task in one statement. If any lookup throws, such as
            // reading the version, token or device id, the catch cancels the task rather than
            // propagating the exception. The channel header falls back to "demo_self" when
            // WalleChannelReader returns null or an empty string.
            task.addHeader("clientVersionCode", String.valueOf(SystemUtils.getVersionCode(context)))
                    .addHeader("signType", "MD5")
                    .addHeader("content-type", "application/json")
                    .addHeader("token", UserManager
                            .getInstance().getToken2())
                    .addHeader("timestamp", String.valueOf(timestamp))
                    .addHeader("platform", "android")
                    .addHeader("channel", TextUtils.isEmpty(WalleChannelReader.getChannel(context)) ? "demo_self" : WalleChannelReader
                            .getChannel(context))
                    .addHeader("clientVersion", SystemUtils.getVersionName(context))
                    .addHeader("deviceNo", SystemUtils.getDeviceUniqueId());
        } catch (Exception e) {
            task.cancel();
            e.printStackTrace();
        }
    }

    @Override
    protected String getKey() {
        // The key is read from UserManager each time it is asked for, so a secret updated there
        // applies to later requests.
        return UserManager.getInstance().getSecret2();
    }
}
