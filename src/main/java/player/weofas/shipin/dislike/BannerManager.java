package player.weofas.shipin.dislike;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTBannerAd;

/**
 * Loads banner ads for the activity given to init; closing a banner opens a DislikeDialog, and a
 * chosen reason removes the banner. With auto refresh on, a shown banner is reloaded every 30 s
 * until release.
 */
public class BannerManager {
    private static final String BANNER_CODE_ID = "946000001";
    private static final long REFRESH_MS = 30000;
    private static BannerManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Activity activity;
    private boolean autoRefresh;

    public static BannerManager getInstance() {
        if (instance == null) {
            instance = new BannerManager();
        }
        return instance;
    }

    public void init(Activity activity) {
        this.activity = activity;
    }

    public void setAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
    }

    public void loadBanner(FrameLayout container) {
        Activity owner = activity;
        AdSlot adSlot = new AdSlot.Builder().setCodeId(BANNER_CODE_ID).build();
        AdSdkManager.getAdManager().createAdNative(owner).loadBannerAd(adSlot, new TTAdNative.BannerAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d("广告TAG", message);
            }

            @Override
            public void onBannerAdLoad(TTBannerAd ad) {
                if (owner.isFinishing()) return;
                DislikeDialog dislikeDialog = new DislikeDialog(owner, ad.getDislikeInfo());
                dislikeDialog.setListener(filterWord -> container.removeAllViews());
                ad.setDislikeDialog(dislikeDialog);
                container.removeAllViews();
                container.addView(ad.getBannerView());
                if (autoRefresh) {
                    handler.postDelayed(() -> loadBanner(container), REFRESH_MS);
                }
            }
        });
    }

    /**
     * Stops any pending refresh and forgets the activity; safe without init.
     */
    public void release() {
        handler.removeCallbacksAndMessages(null);
        activity = null;
    }
}
