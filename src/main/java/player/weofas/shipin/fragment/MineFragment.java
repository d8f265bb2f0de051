/*
 * A tab that titles its top bar and opens AboutActivity, FeedBackActivity or PrivacyActivity,
 * depending on the id of the clicked view.
 */
package player.weofas.shipin.fragment;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import player.weofas.shipin.R;
import player.weofas.shipin.activty.AboutActivity;
import player.weofas.shipin.activty.FeedBackActivity;
import player.weofas.shipin.activty.PrivacyActivity;
import player.weofas.shipin.base.BaseFragment;

public class MineFragment extends BaseFragment {

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine_ui;
    }

    @Override
    protected void initViews() {
        topBar.setTitle("我的");
    }

    @OnClick
    public void onClick(View v) {
        // Ids not listed fall through with no action. userrule and privacy both open
        // PrivacyActivity and differ only in the int passed, 1 and 0.
        switch (v.getId()) {
            case R.id.about:
                startActivity(new Intent(getActivity(), AboutActivity.class));
                break;
            case R.id.feedback:
                startActivity(new Intent(getActivity(), FeedBackActivity.class));
                break;
            case R.id.userrule:
                PrivacyActivity.start(getActivity(), 1);
                break;
            case R.id.privacy:
                PrivacyActivity.start(getActivity(), 0);
                break;
        }
    }
}
