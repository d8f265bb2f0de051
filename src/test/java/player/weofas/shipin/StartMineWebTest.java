/*
 * Covers the start-up privacy dialog, the Mine tab entries and the browser tab. started pops the
 * next started intent and checks its target; open builds that activity from the intent; host
 * attaches a fragment to a bare AppCompatActivity; click re-enables clicks, clicks, and idles the
 * main looper. Agreeing is remembered across StartActivity instances within the test, so the third
 * one opens the launcher without asking.
 */
package player.weofas.shipin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.*;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.*;
import android.view.inputmethod.InputMethodManager;
import android.webkit.*;
import android.widget.*;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import java.lang.reflect.Field;
import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

import player.weofas.shipin.activty.*;
import player.weofas.shipin.fragment.*;

@RunWith(RobolectricTestRunner.class)
public class StartMineWebTest {

    private static Intent started(Activity from, Class<?> cls) {
        // getNextStartedActivity removes the intent it returns, so each call checks the next start
        // in order.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static <T extends Activity> T open(Activity from, Class<T> cls) {
        return Robolectric.buildActivity(cls, started(from, cls)).setup().get();
    }

    private static Activity host(Fragment fragment) {
        AppCompatActivity a = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return a;
    }

    private static void click(View v) {
        butterknife.internal.Clicks.enable();
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void refuseClosesAgreeIsRemembered() {
        StartActivity refused = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Refusing finishes the screen and starts nothing.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE));
        assertTrue(refused.isFinishing());
        assertNull(shadowOf(refused).getNextStartedActivity());

        // Refusal is not remembered, so a new instance shows the dialog again and it cannot be
        // dismissed by cancelling.
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        TextView text = (TextView) shadowOf(dialog).getView();
        // The two links in the dialog text open PrivacyActivity with type 1 and type 0, in that
        // order.
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        links[0].onClick(text);
        assertEquals(1, started(start, PrivacyActivity.class).getIntExtra("type", -1));
        links[1].onClick(text);
        assertEquals(0, started(start, PrivacyActivity.class).getIntExtra("type", -1));
        // Agreeing opens the launcher and closes the start screen.
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        started(start, LauncherActivity.class);
        assertTrue(start.isFinishing());

        StartActivity again = Robolectric.buildActivity(StartActivity.class).setup().get();
        // No new dialog was shown: the latest is still the one from before.
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
        started(again, LauncherActivity.class);
        assertTrue(again.isFinishing());
    }

    @Test
    public void mineEntriesOpenTheirScreens() throws Exception {
        Activity host = host(new MineFragment());
        click(host.findViewById(R.id.about));
        // The About screen shows the version text V1.5.
        assertEquals("V1.5", ((TextView) open(host, AboutActivity.class).findViewById(R.id.tvVersion)).getText().toString());

        click(host.findViewById(R.id.feedback));
        FeedBackActivity feedback = open(host, FeedBackActivity.class);
        // Submitting right away shows the thanks toast and closes the feedback screen.
        click(feedback.findViewById(R.id.submit));
        assertEquals("谢谢您的反馈", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());

        int[] ids = {R.id.userrule, R.id.privacy};
        // Paired by index with ids: each entry loads its own asset page.
        String[] pages = {"user_agreement.html", "privacy_policy.html"};
        for (int i = 0; i < 2; i++) {
            click(host.findViewById(ids[i]));
            PrivacyActivity privacy = open(host, PrivacyActivity.class);
            WebView web = privacy.findViewById(R.id.webView);
            assertEquals("file:///android_asset/" + pages[i], shadowOf(web).getLastLoadedUrl());
            // The asset files are read directly to check that each page loads pages.js and that
            // the script defines both functions called below.
            String html = new String(privacy.getAssets().open(pages[i]).readAllBytes(), "UTF-8");
            String js = new String(privacy.getAssets().open("pages.js").readAllBytes(), "UTF-8");
            assertTrue(html.contains("<script src=\"pages.js\">") && js.contains("function textModify(") && js.contains("function setCompany("));

            // ShadowWebView keeps only the last script
            List<String> scripts = new ArrayList<>();
            Field field = PrivacyActivity.class.getDeclaredField("webView");
            field.setAccessible(true);
            // The activity's private webView field is swapped for a view that records scripts. The
            // handler below can only put them in this list if it reaches the view through that
            // field.
            field.set(privacy, new WebView(privacy) {
                @Override
                public void evaluateJavascript(String script, ValueCallback<String> callback) {
                    scripts.add(script);
                }
            });
            // The original view's client is used, so the page-finished handler runs as it would
            // after a real load.
            shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
            // Both calls are expected in this order, each with its string resource quoted inside.
            assertEquals(Arrays.asList("textModify('" + host.getString(R.string.app_name) + "')",
                    "setCompany('" + host.getString(R.string.companyname) + "')"), scripts);
        }
    }

    @Test
    public void browserOpensAddressOrTipsOnEmpty() {
        Activity host = host(new Tab2Fragment());
        EditText input = host.findViewById(R.id.input);
        input.setText("  ");
        // Blank input starts nothing and shows a tip dialog instead.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertNull(shadowOf(host).getNextStartedActivity());
        ArrayList<View> tip = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(tip, "请输入地址", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, tip.size());

        input.setText("example.com");
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        WebActivity web = open(host, WebActivity.class);
        assertEquals("http://example.com", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        assertNull(shadowOf(host).getNextStartedActivity());
        // the soft keyboard's search key
        input.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        // The soft keyboard's search action opens the page as well.
        assertNotNull(shadowOf(host).getNextStartedActivity());

        InputMethodManager imm = (InputMethodManager) host.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(input, 0);
        // Tapping the root view hides the keyboard that was just shown.
        click(host.findViewById(R.id.root));
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }
}
