package player.weofas.shipin.ad;

import android.widget.FrameLayout;

import player.weofas.shipin.base.BaseActivity;
import player.weofas.shipin.dislike.AppConfig;
import player.weofas.shipin.dislike.BannerManager;

/**
 * Activity base for screens with a banner: showBanner loads one into the container unless ads are
 * off or the banner is hidden.
 */
public abstract class AdActivity extends BaseActivity {

    public void showBanner(FrameLayout container) {
        if (AppConfig.adDisabled || AppConfig.hideBanner) return;
        BannerManager bannerManager = BannerManager.getInstance();
        bannerManager.init(this);
        bannerManager.loadBanner(container);
    }
}
