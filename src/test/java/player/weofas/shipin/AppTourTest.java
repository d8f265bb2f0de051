/*
 * Drives a new user from StartActivity through the launcher and splash to every MainActivity tab.
 * Each next activity is built from the intent the previous one started, and the intent is asserted
 * to exist. The test waits by advancing the main looper in steps with short real sleeps, until a
 * condition holds or the step limit runs out. It then checks the tab titles, and at each step it
 * logs the visible texts and draws the screen into a bitmap.
 */
package player.weofas.shipin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qmuiteam.qmui.qqface.QMUIQQFaceView;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import configserver.ConfigServer;
import player.weofas.shipin.activty.LauncherActivity;
import player.weofas.shipin.activty.StartActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app as a new user starts it, against the config server stand-in on 127.0.0.1: each screen
 * is printed and saved as a PNG under target/tour.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppTourTest {
    /**
     * Holds the earlier shipin.baseUrl value so it can be put back after the class.
     */
    private static String defaultBaseUrl;

    @BeforeClass
    public static void startServer() throws Exception {
        defaultBaseUrl = System.getProperty("shipin.baseUrl");
        // The base URL returned by the server becomes the shipin.baseUrl property for every test
        // in the class.
        System.setProperty("shipin.baseUrl", ConfigServer.start(0, ConfigServer.DATA));
    }

    @AfterClass
    public static void stopServer() {
        ConfigServer.stop();
        System.setProperty("shipin.baseUrl", defaultBaseUrl);
    }

    @Test
    public void newUserReachesMainScreen() throws Exception {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        AlertDialog agreement = (AlertDialog) ShadowDialog.getLatestDialog();
        show("1-start", start, agreement.getWindow().getDecorView());
        // Accepting the agreement and idling lets StartActivity go on and start the launcher.
        agreement.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Building from the started intent carries over any extras StartActivity put on it.
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class, started(start)).setup().get();
        show("2-launch", launcher, launcher.getWindow().getDecorView());
        View splash = launcher.findViewById(R.id.splash_container);
        waitFor(() -> splash.getVisibility() == View.VISIBLE);
        show("3-splash-ad", launcher, launcher.getWindow().getDecorView());
        // The launcher finishes once it has handed over to the next screen.
        waitFor(launcher::isFinishing);

        MainActivity main = Robolectric.buildActivity(MainActivity.class, started(launcher)).setup().get();
        QMUITabSegment tabs = main.findViewById(R.id.tabs);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            names.add(tabs.getTab(i).getText().toString());
            tabs.selectTab(i);
            // The condition is already true, so no rounds run, but the final idle still settles
            // the tab switch before the screenshot.
            waitFor(() -> true);
            show("4-main-tab" + i, main, main.getWindow().getDecorView());
        }
        // The tabs are expected in exactly this order and with exactly these titles.
        assertEquals("[视频, 生活小技巧, 我的]", names.toString());
    }

    private static Intent started(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertTrue("nothing started from " + from, next != null);
        return next;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 200 rounds, each advancing the looper by 100 ms and sleeping 20 ms, which is about
        // 20 s of looper time and 4 s of real time.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // Fails the test if the condition still does not hold after the last round.
        assertTrue(done.getAsBoolean());
    }

    private static void show(String name, Activity activity, View root) throws Exception {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("[" + name + "] " + activity.getClass().getSimpleName() + " \"" + activity.getTitle() + "\" " + texts);
        // The root must already be laid out, because createBitmap rejects a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/tour");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void collect(View view, List<String> texts) {
        // A view with no visible area on screen is skipped together with all its children.
        if (!view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        // QMUIQQFaceView is not handled as a TextView here, so its text is read through its own
        // getText.
        CharSequence text = view instanceof TextView ? ((TextView) view).getText()
                : view instanceof QMUIQQFaceView ? ((QMUIQQFaceView) view).getText() : null;
        if (text != null && text.length() > 0) {
            texts.add(text.toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
