/*
 * Looks up the top bar by id and stores it in GestureUnlockActivity's topBar field, failing if it
 * is absent. unbind does nothing, so the reference remains.
 */
package player.weofas.shipin.activty;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import player.weofas.shipin.R;

public class GestureUnlockActivity_ViewBinding implements Unbinder {
    public GestureUnlockActivity_ViewBinding(GestureUnlockActivity gestureUnlockActivity, View view) {
        gestureUnlockActivity.topBar = Utils.findRequiredViewAsType(view, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
    }

    @Override
    public void unbind() {
    }
}
