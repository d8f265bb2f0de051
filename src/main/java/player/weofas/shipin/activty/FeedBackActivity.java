/*
 * Shows a feedback screen whose back button closes it. Its submit button only shows a thank-you
 * toast and closes it; nothing is read or sent.
 */
package player.weofas.shipin.activty;

import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import player.weofas.shipin.R;
import player.weofas.shipin.base.BaseActivity;

public class FeedBackActivity extends BaseActivity {
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    @Override
    protected int getContentLayoutId() {
        return R.layout.feedback;
    }

    @Override
    protected void initViewsAndData() {
        topBar.setTitle("意见反馈");
        topBar.addLeftImageButton(R.mipmap.back_icon, R.id.qmui_topbar_item_left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    /**
     * The binder attaches this to the submit button through a debouncing listener, so rapid repeat
     * taps are dropped.
     */
    @OnClick(R.id.submit)
    public void onClick(View v) {
        Toast.makeText(this, "谢谢您的反馈", Toast.LENGTH_SHORT).show();
        finish();
    }
}
