/*
 * Binds R.id.splash_container from the given view into LauncherActivity.mSplashContainer, failing
 * if the view is missing or is not a FrameLayout. unbind clears nothing.
 */
package player.weofas.shipin.activty;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import player.weofas.shipin.R;

public class LauncherActivity_ViewBinding implements Unbinder {
    public LauncherActivity_ViewBinding(LauncherActivity target, View source) {
        target.mSplashContainer = Utils.findRequiredViewAsType(source, R.id.splash_container, "field 'mSplashContainer'", FrameLayout.class);
    }

    @Override
    public void unbind() {
    }
}
