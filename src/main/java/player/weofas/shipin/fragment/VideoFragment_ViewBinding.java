/*
 * Fills VideoFragment's five view fields by id, using type-checked required lookups that throw if
 * a view is missing or of another type. No click listeners are set here; the guide's click handler
 * is attached in the fragment itself, and unbind does nothing.
 */
package player.weofas.shipin.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lmx.library.media.VideoPlayRecyclerView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import player.weofas.shipin.R;

public class VideoFragment_ViewBinding implements Unbinder {
    public VideoFragment_ViewBinding(final VideoFragment target, View source) {
        target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
        target.mRvVideo = Utils.findRequiredViewAsType(source, R.id.rvVideo, "field 'mRvVideo'", VideoPlayRecyclerView.class);
        target.guideView = Utils.findRequiredViewAsType(source, R.id.guideView, "field 'guideView'", FrameLayout.class);
        target.playIcon = Utils.findRequiredViewAsType(source, R.id.playIcon, "field 'playIcon'", ImageView.class);
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    }

    @Override
    public void unbind() {
    }
}
