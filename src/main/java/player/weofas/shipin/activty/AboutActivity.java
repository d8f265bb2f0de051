/*
 * Shows a static About screen: a top bar with a Chinese title and a back button that closes the
 * activity, and a fixed version label written into tvVersion.
 */
package player.weofas.shipin.activty;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import player.weofas.shipin.R;
import player.weofas.shipin.base.BaseActivity;

public class AboutActivity extends BaseActivity {
    /**
     * Package-private, not private, so the binder in this package can assign it directly.
     */
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.tvVersion)
    TextView tvVersion;

    @Override
    protected int getContentLayoutId() {
        return R.layout.about_ui;
    }

    @Override
    protected void initViewsAndData() {
        topBar.setTitle("关于我们");
        topBar.addLeftImageButton(R.mipmap.back_icon, R.id.qmui_topbar_item_left_back)
                .setOnClickListener(v -> goBack(v));
        tvVersion.setText("V1.5");
    }

    private void goBack(View v) {
        finish();
    }


}
