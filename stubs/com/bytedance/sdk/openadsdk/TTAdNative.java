// Stand-in for the ad SDK: fills each request on the main looper with a plain coloured ad, or fails on an empty code id.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.function.BiConsumer;

public class TTAdNative {
    private static final int NO_CODE_ID = 40006;
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    TTAdNative(Context context) {
        this.context = context;
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface BannerAdListener {
        void onError(int code, String message);

        void onBannerAdLoad(TTBannerAd ad);
    }

    public interface FullScreenAdListener {
        void onError(int code, String message);

        void onFullScreenAdLoad(TTFullScreenAd ad);
    }

    public void loadSplashAd(AdSlot adSlot, SplashAdListener listener, int timeout) {
        fill(adSlot, listener::onError, () -> listener.onSplashAdLoad(new TTSplashAd(context)));
    }

    public void loadBannerAd(AdSlot adSlot, BannerAdListener listener) {
        fill(adSlot, listener::onError, () -> listener.onBannerAdLoad(new TTBannerAd(context)));
    }

    public void loadFullScreenAd(AdSlot adSlot, FullScreenAdListener listener) {
        fill(adSlot, listener::onError, () -> listener.onFullScreenAdLoad(new TTFullScreenAd()));
    }

    /**
     * Answers a request on the main looper: an error for an empty code id, else the loaded ad.
     */
    private void fill(AdSlot adSlot, BiConsumer<Integer, String> onError, Runnable onLoad) {
        handler.post(() -> {
            if (TextUtils.isEmpty(adSlot.codeId)) {
                onError.accept(NO_CODE_ID, "code id is empty");
            } else {
                onLoad.run();
            }
        });
    }

    /**
     * A solid coloured ad saying 广告, with one control (child 1) in its top right corner.
     */
    static FrameLayout plainAd(Context context, int color, String control, View.OnClickListener onControl) {
        FrameLayout ad = new FrameLayout(context);
        ad.setBackgroundColor(color);
        TextView label = new TextView(context);
        label.setText("广告");
        label.setTextColor(Color.WHITE);
        label.setTextSize(24);
        label.setPadding(48, 48, 48, 48);
        ad.addView(label, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        TextView button = new TextView(context);
        button.setText(control);
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(0x99000000);
        button.setPadding(24, 12, 24, 12);
        button.setOnClickListener(onControl);
        ad.addView(button, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        return ad;
    }
}
