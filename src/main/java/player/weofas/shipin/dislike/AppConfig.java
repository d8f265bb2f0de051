/*
 * Plain public static fields, so code or tests can assign the ids and switches directly, and the
 * getters return whatever was assigned last. Each setter stores its string under its own key in
 * the "AppConfig" preferences through save, which needs App.getContext() to be available.
 */
package player.weofas.shipin.dislike;

import android.content.Context;

import player.weofas.shipin.App;

/**
 * Ad and channel settings: the build's ids are plain static fields, the launch config fills the
 * switches, and the per-store values from the server are kept in preferences across launches.
 */
public class AppConfig {
    /**
     * The getters read these fields at call time, so a reassignment such as a test changing
     * splashCodeId takes effect at once.
     */
    public static String appKey = "5fbc504ea2277f6616a6c81c";
    public static String appId = "5150001";
    public static String splashCodeId = "887400001";

    /**
     * Both switches start false, so banners and other ads stay on until something sets them.
     */
    public static boolean adDisabled;
    public static boolean hideBanner;
    public static int downloadMode;
    public static int vacationType;
    public static int meizuValue;
    public static int baiduValue;
    public static int loadCount;
    public static int showCount;

    public static String getAppKey() {
        return appKey;
    }

    public static String getAppId() {
        return appId;
    }

    public static String getSplashCodeId() {
        return splashCodeId;
    }

    public static void setAppName(String value) {
        save("appName", value);
    }

    public static void setHuawei(String value) {
        save("huawei", value);
    }

    public static void setVivo(String value) {
        save("vivo", value);
    }

    public static void setXiaomi(String value) {
        save("xiaomi", value);
    }

    public static void setOppo(String value) {
        save("oppo", value);
    }

    public static void setThree(String value) {
        save("three", value);
    }

    /**
     * apply writes asynchronously, so the value is in memory at once but may reach disk later.
     */
    private static void save(String key, String value) {
        App.getContext().getSharedPreferences("AppConfig", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
