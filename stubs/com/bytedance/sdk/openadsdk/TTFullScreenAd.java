// Stand-in for the ad SDK: a full-screen ad whose close control (or back) dismisses it and reports the close.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;

public class TTFullScreenAd {
    private AdCloseListener closeListener;

    public interface AdCloseListener {
        void onAdClose();
    }

    public void setAdCloseListener(AdCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    public void showFullScreenAd(Activity activity) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(TTAdNative.plainAd(activity, 0xFF2E7D32, "关闭", v -> dialog.dismiss()));
        dialog.setOnDismissListener(d -> {
            if (closeListener != null) closeListener.onAdClose();
        });
        dialog.show();
    }
}
