/*
 * Binds FeedBackActivity to its layout: the constructor fills the top bar field and attaches a
 * listener to the submit view that forwards taps to the activity's onClick. The activity is
 * captured as final so that listener can call it later.
 */
package player.weofas.shipin.activty;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import player.weofas.shipin.R;

public class FeedBackActivity_ViewBinding implements Unbinder {
    public FeedBackActivity_ViewBinding(final FeedBackActivity feedBackActivity, View view) {
        feedBackActivity.topBar = Utils.findRequiredViewAsType(view, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        Utils.findRequiredView(view, R.id.submit, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                feedBackActivity.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
    }
}
