/*
 * Gives every activity a common startup: slide transitions, a full-screen layout with a light
 * status bar, view binding, and then a subclass hook, plus one non-cancelable loading dialog that
 * onDestroy tears down.
 */
package player.weofas.shipin.base;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import player.weofas.shipin.R;

/**
 * Activity基类
 */

public abstract class BaseActivity extends com.qmuiteam.qmui.arch.b {

    protected Context activity;

    private QMUITipDialog loadingDialog;

    private QMUITipDialog tipDialog;

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish() so the back animation replaces the default exit transition.
        overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        // Content must be set before ButterKnife.bind, and binding must happen before
        // initViewsAndData, so the subclass hook sees bound views.
        setContentView(getContentLayoutId());
        // The light status bar flag exists only from API 23, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        ButterKnife.bind(this);
        initViewsAndData();
    }

    protected abstract int getContentLayoutId();

    protected abstract void initViewsAndData();

    public void showLoadingDialog(String msg) {
        // A loading dialog still shown is closed first, as only the newest one is kept.
        dismissLoadingDialog();
        loadingDialog = null;
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING);
        builder.setTipWord(msg);
        loadingDialog = builder.create();
        // Not cancelable, so it stays up until dismissLoadingDialog or onDestroy closes it.
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }


    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        if (tipDialog != null) {
            tipDialog.cancel();
            tipDialog = null;
        }
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
    }
}
