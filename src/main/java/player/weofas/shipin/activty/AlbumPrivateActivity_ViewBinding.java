/*
 * Connects AlbumPrivateActivity to its layout. The constructor looks up the top bar, the
 * RecyclerView and the banner container by id and assigns them to the activity's fields; the
 * lookup fails if a view is absent or of another type. unbind does nothing, so the fields keep
 * their views.
 */
package player.weofas.shipin.activty;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import player.weofas.shipin.R;

public class AlbumPrivateActivity_ViewBinding implements Unbinder {
    public AlbumPrivateActivity_ViewBinding(AlbumPrivateActivity albumPrivateActivity, View view) {
        albumPrivateActivity.topBar = Utils.findRequiredViewAsType(view, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        albumPrivateActivity.list = Utils.findRequiredViewAsType(view, R.id.list, "field 'list'", RecyclerView.class);
        albumPrivateActivity.bannerView = Utils.findRequiredViewAsType(view, R.id.bannerView, "field 'bannerView'", FrameLayout.class);
    }

    @Override
    public void unbind() {
    }
}
