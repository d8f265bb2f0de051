/*
 * Starts the ad SDK once with a config built from AppConfig and hands out its manager; a static
 * flag makes getAdManager throw until init has been called.
 */
package player.weofas.shipin.dislike;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import player.weofas.shipin.App;

public class AdSdkManager {
    private static boolean initialized = false;

    private static TTAdConfig buildConfig() {
        // downloadMode 0 adds directDownloadNetworkType() to the builder; every other value leaves
        // it out, and the remaining settings are the same.
        if (AppConfig.downloadMode ==0){
            return (new TTAdConfig.Builder()).appId(AppConfig.getAppId()).directDownloadNetworkType().useTextureView(true).allowShowNotify(true).debug(false).supportMultiProcess(false).build();
        }
        return (new TTAdConfig.Builder()).appId(AppConfig.getAppId()).useTextureView(true).debug(false).allowShowNotify(true).supportMultiProcess(false).build();
    }

    private static void initSdkOnce(TTAdSdk.InitCallback callback) {
        if (!initialized) {
            TTAdSdk.init(App.getContext(), buildConfig(), callback);
            // Set as soon as init is called, not when the callback reports back, so later init
            // calls are dropped along with their callbacks.
            initialized = true;
        }

    }

    public static TTAdManager getAdManager() {
        if (!initialized) {
            throw new RuntimeException("TTAdSdk is not init, please check.");
        } else {
            return TTAdSdk.getAdManager();
        }
    }

    public static void init(TTAdSdk.InitCallback callback) {
        initSdkOnce(callback);
    }
}
