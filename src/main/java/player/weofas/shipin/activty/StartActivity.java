/*
 * Acts as a gate in front of LauncherActivity. AgreementDialog.showIfNeeded reports whether it
 * showed the dialog. If it did, agreeing opens the launcher and refusing only closes this screen;
 * if it did not, the launcher opens at once.
 */
package player.weofas.shipin.activty;

import android.content.Intent;

import player.weofas.shipin.R;
import player.weofas.shipin.base.BaseActivity;
import player.weofas.shipin.view.AgreementDialog;

public class StartActivity extends BaseActivity {


    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_start_ui;
    }

    @Override
    protected void initViewsAndData() {
        boolean agreementShown = AgreementDialog.showIfNeeded(this, new AgreementDialog.AgreementListener() {
            @Override
            public void onAgree() {
                startActivity(new Intent(StartActivity.this, LauncherActivity.class));
                StartActivity.this.finish();
            }

            // Refusing leaves without ever opening LauncherActivity.
            @Override
            public void onRefuse() {
                finish();
            }
        });

        // 若协议未显示，跳转到 LauncherActivity
        if (!agreementShown) {
            startActivity(new Intent(this, LauncherActivity.class));
            finish();
        }
    }

}
