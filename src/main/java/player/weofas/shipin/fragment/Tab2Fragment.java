/*
 * A browser tab: text typed into the input field is trimmed and opened in WebActivity when the
 * keyboard's search or enter action fires, and a tip is shown for empty input. Tapping the root
 * view hides the soft keyboard.
 */
package player.weofas.shipin.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import player.weofas.shipin.R;
import player.weofas.shipin.activty.WebActivity;
import player.weofas.shipin.base.BaseFragment;

public class Tab2Fragment extends BaseFragment {

    @BindView(R.id.input)
    EditText input;

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab2_ui;
    }

    @Override
    protected void initViews() {
        topBar.setTitle("浏览器");

        input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The soft search key arrives with a null event, Enter as its key down; returning
                // false lets the default handling still run.
                if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Only the key-down half of an Enter press triggers, so the key-up event does
                    // not open the page a second time.
                    if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                        String keyWord = input.getText().toString().trim();
                        // Because the text is trimmed first, input of only spaces counts as empty
                        // and shows the prompt instead of launching.
                        if (TextUtils.isEmpty(keyWord)) {
                            showSuccessTip(topBar, "请输入地址");
                        } else {
                            WebActivity.start(getActivity(), keyWord);
                        }
                    }
                }
                return false;
            }
        });
    }

    /**
     * Bound to the root view; hides the keyboard through the tapped view's window token and does
     * nothing else.
     */
    @OnClick
    public void onClick(View v) {
        ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(v.getWindowToken(), 0);
    }
}
