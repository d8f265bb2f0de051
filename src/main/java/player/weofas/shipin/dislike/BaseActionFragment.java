package player.weofas.shipin.dislike;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenAd;

import player.weofas.shipin.base.BaseFragment;

/**
 * Fragment base whose actions may be preceded by a full-screen ad: requestAction runs
 * onClickAction at once when ads are off, else after the ad is closed (or fails to load).
 */
public abstract class BaseActionFragment extends BaseFragment {
    private static final String ACTION_CODE_ID = "946000002";

    protected abstract void onClickAction();

    protected void requestAction() {
        if (AppConfig.adDisabled) {
            onClickAction();
            return;
        }
        AdSlot adSlot = new AdSlot.Builder().setCodeId(ACTION_CODE_ID).build();
        AdSdkManager.getAdManager().createAdNative(getActivity()).loadFullScreenAd(adSlot, new TTAdNative.FullScreenAdListener() {
            @Override
            public void onError(int code, String message) {
                onClickAction();
            }

            @Override
            public void onFullScreenAdLoad(TTFullScreenAd ad) {
                if (getActivity() == null) return;
                ad.setAdCloseListener(() -> onClickAction());
                ad.showFullScreenAd(getActivity());
            }
        });
    }
}
