/*
 * Wires AlbumVideoListActivity to its layout. The constructor finds the top bar, the video
 * RecyclerView and the banner FrameLayout by id and stores each one in the activity field of that
 * name, failing if a view is absent or of another type. unbind is empty, so nothing is released.
 */
package player.weofas.shipin.activty;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import player.weofas.shipin.R;

public class AlbumVideoListActivity_ViewBinding implements Unbinder {
    public AlbumVideoListActivity_ViewBinding(AlbumVideoListActivity albumVideoListActivity, View view) {
        albumVideoListActivity.topBar = Utils.findRequiredViewAsType(view, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        albumVideoListActivity.list = Utils.findRequiredViewAsType(view, R.id.list, "field 'list'", RecyclerView.class);
        albumVideoListActivity.bannerView = Utils.findRequiredViewAsType(view, R.id.bannerView, "field 'bannerView'", FrameLayout.class);
    }

    @Override
    public void unbind() {
    }
}
