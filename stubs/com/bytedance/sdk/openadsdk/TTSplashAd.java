// Stand-in for the ad SDK: a splash ad with a skip control that ends by itself after three seconds.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class TTSplashAd {
    private static final long SHOW_MS = 3000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final View view;
    private AdInteractionListener listener;

    TTSplashAd(Context context) {
        view = TTAdNative.plainAd(context, 0xFF1565C0, "跳过", v -> end(true));
        view.setOnClickListener(v -> {
            if (listener != null) listener.onAdClicked(v, getInteractionType());
        });
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    public View getSplashView() {
        return view;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
        listener.onAdShow(view, getInteractionType());
        handler.postDelayed(() -> end(false), SHOW_MS);
    }

    private void end(boolean skipped) {
        handler.removeCallbacksAndMessages(null);
        AdInteractionListener ended = listener;
        listener = null;
        if (ended == null) return;
        if (skipped) {
            ended.onAdSkip();
        } else {
            ended.onAdTimeOver();
        }
    }

    /**
     * Always 2 in this stub; the SDK returns the loaded ad's own interaction type.
     */
    public int getInteractionType() {
        return 2;
    }

    /**
     * The listener is dropped here; the SDK reports download progress to it.
     */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }
}
