/*
 * Robolectric tests for the splash ad, the banner, ad-gated actions and the dislike dialog, run
 * with ads switched on. Before each test, butterknife clicks are re-enabled, ads are turned on,
 * the ad SDK is initialised and pending main-looper work is run. After each test, the ad switches
 * and splashCodeId are restored, because they are static and shared across tests. The main looper
 * is advanced explicitly with idle, so delayed posts fire only when a test lets time pass.
 */
package player.weofas.shipin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import player.weofas.shipin.activty.AlbumVideoListActivity;
import player.weofas.shipin.activty.LauncherActivity;
import player.weofas.shipin.dislike.AdSdkManager;
import player.weofas.shipin.dislike.AppConfig;
import player.weofas.shipin.dislike.DislikeDialog;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private final String splashCodeId = AppConfig.splashCodeId;

    @Before
    public void adsOn() {
        butterknife.internal.Clicks.enable();
        AppConfig.adDisabled = false;
        AdSdkManager.init(new TTAdSdk.InitCallback() {
            public void success() {
            }

            public void fail(int code, String msg) {
            }
        });
        // Runs whatever the SDK init posted to the main looper before the test starts.
        idle(0);
    }

    @After
    public void reset() {
        AppConfig.adDisabled = AppConfig.hideBanner = false;
        AppConfig.splashCodeId = splashCodeId;
    }

    private static void idle(long ms) {
        // Advances the main looper's clock by ms and runs every task due by then, including
        // postDelayed timers.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The stand-in ad's control (skip / close) in the ad shown in this container. */
    private static View control(View container) {
        // The control is the second child of the first child view inside the container.
        return ((ViewGroup) ((ViewGroup) container).getChildAt(0)).getChildAt(1);
    }

    private static void assertStarted(Activity from, Class<?> expected) {
        // getNextStartedActivity removes the intent it returns, so each later assertion sees only
        // newer starts.
        assertEquals(expected.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void splashGoesToMainOnSkipAndOnTimeOver() throws Exception {
        // Runs the same flow twice, ending the splash once by a skip click and once by waiting.
        for (boolean skip : new boolean[]{true, false}) {
            LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
            FrameLayout splash = launcher.findViewById(R.id.splash_container);
            // Up to 500 rounds of real sleep plus looper time give the ad load, which may finish
            // outside the looper, time to add its view.
            for (int i = 0; i < 500 && splash.getChildCount() == 0; i++) {
                Thread.sleep(10);
                idle(10);
            }
            // Together with the 100 ms below, this pins the timeout: nothing has started at 2900
            // ms, and MainActivity has started by 3000 ms.
            idle(2900);
            assertNull(shadowOf(launcher).getNextStartedActivity());
            if (skip) control(splash).performClick();
            else idle(100);
            assertStarted(launcher, MainActivity.class);
            assertTrue(launcher.isFinishing());
            // A further 3 s must start nothing, so a skip and the timer never both open
            // MainActivity.
            idle(3000);
            assertNull(shadowOf(launcher).getNextStartedActivity());
        }
    }

    @Test
    public void bannerFollowsSwitchesAndDislikeRemovesIt() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        FrameLayout banner = main.findViewById(R.id.bannerView);
        idle(0);
        // MainActivity is expected to load exactly one banner during setup.
        assertEquals(1, banner.getChildCount());
        control(banner).performClick();
        DislikeDialog dialog = (DislikeDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((ListView) dialog.findViewById(R.id.lv_dislike_custom)).performItemClick(null, 1, 1);
        assertFalse(dialog.isShowing());
        assertEquals(0, banner.getChildCount());

        // Each switch is tested alone: hideBanner is cleared again before adDisabled is set.
        AppConfig.hideBanner = true;
        main.showBanner(banner);
        AppConfig.hideBanner = false;
        AppConfig.adDisabled = true;
        main.showBanner(banner);
        // Runs any load that might have been posted, so the zero count proves that neither switch
        // loaded a banner.
        idle(0);
        assertEquals(0, banner.getChildCount());
        controller.destroy();
    }

    @Test
    public void requestActionWaitsForTheAdOnlyWhenAdsAreOn() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View albumVideo = main.findViewById(R.id.albumVideo);
        // With ads on, the first click is expected to start the list screen at once.
        albumVideo.performClick();
        assertStarted(main, AlbumVideoListActivity.class);
        idle(0);
        albumVideo.performClick();
        idle(0);
        // The second click must wait for the full-screen ad instead of starting anything.
        assertNull(shadowOf(main).getNextStartedActivity());
        Dialog ad = ShadowDialog.getLatestDialog();
        // Closing the ad through its control fires the close listener, which runs the action.
        control(ad.findViewById(android.R.id.content)).performClick();
        idle(0);
        assertStarted(main, AlbumVideoListActivity.class);

        AppConfig.adDisabled = true;
        // With ads off, requestAction calls onClickAction synchronously, so no idle is needed.
        albumVideo.performClick();
        assertStarted(main, AlbumVideoListActivity.class);
    }

    @Test
    public void dislikeDialogListsNestedWordsFlatAndReportsTheTappedOne() {
        // The words form the tree A, B{B1, B2{B2a}}, C.
        FilterWord b = new FilterWord("B");
        FilterWord b2 = new FilterWord("B2");
        b2.addOption(new FilterWord("B2a"));
        b.addOption(new FilterWord("B1"));
        b.addOption(b2);
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        DislikeDialog dialog = new DislikeDialog(activity, new DislikeInfo(Arrays.asList(new FilterWord("A"), b, new FilterWord("C")), null));
        FilterWord[] picked = new FilterWord[1];
        dialog.setListener(word -> picked[0] = word);
        dialog.show();
        ListView list = dialog.findViewById(R.id.lv_dislike_custom);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.append(((TextView) list.getAdapter().getView(i, null, list)).getText()).append(' ');
        }
        // Only leaves are listed, in depth-first order; B and B2 have options and so get no rows.
        assertEquals("A B1 B2a C ", rows.toString());
        // Position 2 is B2a, the deepest leaf, so the listener must report the flattened word
        // rather than its parent.
        list.performItemClick(null, 2, 2);
        assertEquals("B2a", picked[0].getName());
        assertFalse(dialog.isShowing());

        // A null word list must give an empty list rather than an error.
        DislikeDialog empty = new DislikeDialog(activity, new DislikeInfo(null, null));
        empty.show();
        assertEquals(0, ((ListView) empty.findViewById(R.id.lv_dislike_custom)).getAdapter().getCount());
    }
}
