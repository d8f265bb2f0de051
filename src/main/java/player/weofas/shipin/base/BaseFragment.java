/*
 * Gives fragments a shared view setup and short-lived dialogs: the root layout is inflated and
 * bound, then two hooks run, and the loading, success and error dialogs are kept in fields that
 * onDestroy cancels.
 */
package player.weofas.shipin.base;

import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.arch.c;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

/**
 * Fragment基类
 */
public abstract class BaseFragment extends c {
    private QMUITipDialog loadingDialog;
    private QMUITipDialog tipDialog;

    private void dismissTipDialog() {
        // Checks for both null and isShowing, because the delayed runnable may fire after
        // onDestroy has cleared the field or after the tip has already closed.
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
    }
    @Override
    protected View N() {
        // Inflated with a null parent, so the subclass layout id alone defines the root; binding
        // comes first so that afterViewBound and then initViews can use the bound views.
        View rootView = LayoutInflater.from(getActivity()).inflate(getLayoutId(), null);
        ButterKnife.bind(this, rootView);
        afterViewBound();
        initViews();
        return rootView;
    }

    protected  void afterViewBound(){}
    protected abstract int getLayoutId();

    protected abstract void initViews();

    public void showSuccessTip(View parent, String tip) {
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(getActivity());
        // A tip still shown is closed first, as the delayed close only reaches the newest one.
        dismissTipDialog();
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS);
        builder.setTipWord(tip);
        tipDialog = builder.create();
        tipDialog.show();
        // Closes the tip about 1000 ms later through the parent view's handler; the runnable reads
        // tipDialog when it runs, not the dialog created here.
        parent.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissTipDialog();
            }
        }, 1000);
    }

    public void showLoadingDialog(String msg) {
        // A loading dialog still shown is closed first, as only the newest one is kept.
        dismissLoadingDialog();
        loadingDialog = null;
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(getActivity());
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING);
        builder.setTipWord(msg);
        loadingDialog = builder.create();
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    public void showErrorTip(View parent, String tip) {
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(getActivity());
        dismissTipDialog();
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL);
        builder.setTipWord(tip);
        tipDialog = builder.create();
        tipDialog.show();
        parent.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissTipDialog();
            }
        }, 1000);
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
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
