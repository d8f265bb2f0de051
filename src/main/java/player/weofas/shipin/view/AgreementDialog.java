/*
 * Shows the first-start consent dialog unless the "agreed" flag in the "agreement" preferences is
 * already true. The message is built as a SpannableStringBuilder with two clickable words that
 * open PrivacyActivity. The dialog cannot be cancelled, so the user must press one of its two
 * buttons. Agreeing stores the flag before calling onAgree, so later calls return false without
 * showing anything. Refusing stores nothing, so the dialog comes back on the next call.
 */
package player.weofas.shipin.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import player.weofas.shipin.R;
import player.weofas.shipin.activty.PrivacyActivity;

/**
 * First-start dialog asking the user to accept the user agreement and privacy policy.
 */
public class AgreementDialog {

    public interface AgreementListener {
        void onAgree();

        void onRefuse();
    }

    /**
     * Returns false when the user agreed before; otherwise shows the dialog and returns true.
     */
    public static boolean showIfNeeded(Activity activity, AgreementListener listener) {
        SharedPreferences sp = activity.getSharedPreferences("agreement", Context.MODE_PRIVATE);
        if (sp.getBoolean("agreed", false)) {
            return false;
        }
        // The app name comes from resources, so the greeting follows the configured app_name
        // string.
        SpannableStringBuilder text = new SpannableStringBuilder("欢迎使用" + activity.getString(R.string.app_name) + "！请您阅读并同意");
        // Each link word carries its own type, 1 for the agreement and 0 for the privacy policy,
        // which is passed on to PrivacyActivity.start.
        addLink(text, activity, "《用户协议》", 1);
        text.append("和");
        addLink(text, activity, "《隐私政策》", 0);
        text.append("后开始使用。");
        TextView content = new TextView(activity);
        // Padding is given in raw pixels, not dp.
        content.setPadding(60, 40, 60, 0);
        content.setText(text);
        // Without a LinkMovementMethod the ClickableSpans would not receive taps.
        content.setMovementMethod(LinkMovementMethod.getInstance());
        new AlertDialog.Builder(activity)
                .setTitle("用户协议和隐私政策")
                .setView(content)
                .setCancelable(false)
                .setPositiveButton("同意", (dialog, which) -> {
                    // The flag is saved before onAgree, so anything the listener starts already
                    // sees consent recorded.
                    sp.edit().putBoolean("agreed", true).apply();
                    listener.onAgree();
                })
                .setNegativeButton("不同意", (dialog, which) -> listener.onRefuse())
                .show();
        // Returning true tells the caller a dialog is now waiting for an answer, so it should
        // defer its own flow to the listener.
        return true;
    }

    private static void addLink(SpannableStringBuilder text, Activity activity, String word, int type) {
        // The start is taken before appending, so the span covers exactly the appended word.
        int start = text.length();
        text.append(word);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended afterwards, such as "和", out of the link.
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                PrivacyActivity.start(activity, type);
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
