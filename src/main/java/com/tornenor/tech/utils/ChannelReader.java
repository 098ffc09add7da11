/*
 * Finds the app's channel name by checking three sources in order: a static field, the default
 * SharedPreferences, and then the name of an entry under META-INF in the installed APK. The
 * preference value only counts when it was saved with the current version code, so after an
 * upgrade the APK is scanned again. A channel found in the APK is saved to preferences together
 * with the version code, and the static field keeps it for later calls in the same process.
 */
package com.tornenor.tech.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelReader {

    /**
     * Used both as the preference key and as the entry name prefix after "META-INF/".
     */
    private static final String CHANNEL_KEY = "cztchannel";

    private static final String CHANNEL_VERSION_KEY = CHANNEL_KEY + "_version";
    /**
     * Process-wide cache; a failed lookup overwrites it with "" (or a null string), so the next
     * call runs the lookup again.
     */
    private static String channel;

    public static String getChannel(Context context) {
        // Passes an empty default, so callers get "" when no source yields a channel.
        return getChannel(context, "");
    }

    public static String getChannel(Context context, String defaultChannel) {


        // 优先检查内存中是否有之前解析的
        if (!TextUtils.isEmpty(channel)) {
            return channel;
        }

        // 其次检查SharedPreferences里，是否保存过渠道名。
        channel = readChannelFromPrefs(context);
        if (!TextUtils.isEmpty(channel)) {
            return channel;
        }

        // 到了这一步，都还没获取到渠道名
        channel = readChannelFromApk(context, CHANNEL_KEY);
        if (!TextUtils.isEmpty(channel)) {
            saveChannel(context, channel);

            return channel;
        }

        // The default is returned but neither cached nor saved.
        return defaultChannel;
    }

    private static String readChannelFromApk(Context context, String channelKey) {
        //从apk包中获取
        ApplicationInfo appinfo = context.getApplicationInfo();
        String sourceDir = appinfo.sourceDir;

        ZipFile zipfile = null;
        String ret = "";
        //默认放在meta-inf/里， 所以需要再拼接一下
        String key = "META-INF/" + channelKey;
        try {
            zipfile = new ZipFile(sourceDir);
            Enumeration<?> entries = zipfile.entries();
            // The first matching entry in zip order wins.
            while (entries.hasMoreElements()) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                String entryName = entry.getName();
                if (entryName.startsWith(key)) {
                    ret = entryName;
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // For "META-INF/cztchannel_abc", split[0] is "META-INF/cztchannel", so the substring after
        // the first underscore is "abc"; "..._a_b" gives "a_b". With no match ret is "", split has
        // length 1, and "" is returned.
        String[] split = ret.split("_");
        if (split != null && split.length >= 2) {
            return ret.substring(split[0].length() + 1);
        }

        return "";
    }

    /**
     * 保存channel到SharedPreference中，同时更新版本号
     */
    private static void saveChannel(Context ctx, String channel) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(CHANNEL_KEY, channel);
        editor.putInt(CHANNEL_VERSION_KEY, getVersionCode(ctx));
        // commit writes synchronously, and its boolean result is ignored.
        editor.commit();
    }

    /**
     * 从SharedPreference中读取channel，因为这里还判断了版本变化时，要重新去apk中获取。
     */
    private static String readChannelFromPrefs(Context ctx) {

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);

        int curVersionCode = getVersionCode(ctx);
        // -1 marks both an unreadable version code and a missing stored version, and each of these
        // cases forces the APK scan.
        if (curVersionCode == -1) {
            return "";
        }

        int lastVersionCode = prefs.getInt(CHANNEL_VERSION_KEY, -1);

        if (lastVersionCode == -1) {
            return "";
        }

        if (curVersionCode != lastVersionCode) {
            return "";
        }

        return prefs.getString(CHANNEL_KEY, "");
    }


    /**
     * Returns -1 when the package manager cannot find this package.
     */
    private static int getVersionCode(Context ctx) {
        try {
            return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return -1;
        }
    }
}
