/*
 * Drives the private-album gesture lock end to end. tapPrivateAlbum clicks the home entry, checks
 * that the intent targets GestureUnlockActivity with the expected set-lock flag, and builds that
 * screen from the same intent. draw then feeds a real touch stroke through the pad and returns the
 * hint text shown afterwards. The stored lock lives in PrivateAlbumManager and carries over
 * between activities within a test, so the unlock test first has to set a pattern.
 */
package player.weofas.shipin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import player.weofas.shipin.activty.AlbumPrivateActivity;
import player.weofas.shipin.activty.GestureUnlockActivity;
import player.weofas.shipin.activty.PrivateAlbumManager;
import player.weofas.shipin.dislike.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class GestureLockTest {
    @Before
    public void setUp() {
        butterknife.internal.Clicks.enable();
        // The flag is static, so tearDown puts it back to false and it does not leak into later
        // tests in the same JVM.
        AppConfig.adDisabled = true;
    }

    @After
    public void tearDown() {
        AppConfig.adDisabled = false;
    }

    // Taps 私密文件夹 on the home tab and opens the screen it asks for.
    private Activity tapPrivateAlbum(boolean setLock) {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.privateAlbum).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(GestureUnlockActivity.class.getName(), next.getComponent().getClassName());
        // The default is the opposite of the expected value, so a missing extra fails the check
        // instead of passing by default.
        assertEquals(setLock, next.getBooleanExtra(PrivateAlbumManager.EXTRA_SET_LOCK, !setLock));
        return Robolectric.buildActivity(GestureUnlockActivity.class, next).setup().get();
    }

    // Draws through the pad with real touch events at the dots' centres.
    private String draw(Activity a, int... dots) {
        View pad = a.findViewById(R.id.pad);
        for (int k = 0; k < dots.length; k++) {
            // Only the first dot is a DOWN and every later dot is a MOVE, so one call draws one
            // continuous stroke.
            int action = k == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            touch(pad, action, dots[k]);
        }
        // The UP at the last dot ends the stroke, and the hint read next reflects how the pattern
        // was judged.
        touch(pad, MotionEvent.ACTION_UP, dots[dots.length - 1]);
        return ((TextView) a.findViewById(R.id.hint)).getText().toString();
    }

    private void touch(View pad, int action, int dot) {
        // Dots are numbered row by row on a 3×3 grid, and each one's centre sits at (2·col+1)/6 of
        // the size. For dot 5: col 2 and row 1, so x = width·5/6 and y = height·3/6.
        float x = pad.getWidth() * (dot % 3 * 2 + 1) / 6f, y = pad.getHeight() * (dot / 3 * 2 + 1) / 6f;
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private void assertAlbumOpened(Activity a) {
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(AlbumPrivateActivity.class.getName(), next.getComponent().getClassName());
        // Opening the album also has to finish the lock screen.
        assertTrue(a.isFinishing());
    }

    @Test
    public void setLockNeedsFourPointsDrawnTwiceThenOpensAlbum() {
        Activity a = tapPrivateAlbum(true);
        // Three dots are rejected before any pattern is kept.
        assertTrue(draw(a, 0, 1, 2).contains("至少连接4个点"));
        assertTrue(draw(a, 0, 1, 2, 5).contains("再次"));
        // 0,1,2,4 differs from the first draw 0,1,2,5, so setup fails without storing a lock or
        // starting anything.
        assertTrue(draw(a, 0, 1, 2, 4).contains("两次绘制不一致"));
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(PrivateAlbumManager.getInstance().isLockSet(a));
        // The exact first-draw prompt shows that the mismatch threw away 0,1,2,5 and that 3,4,5,8
        // starts a fresh setup.
        assertEquals("请再次绘制解锁图案", draw(a, 3, 4, 5, 8));
        draw(a, 3, 4, 5, 8);
        assertTrue(PrivateAlbumManager.getInstance().isLockSet(a));
        assertAlbumOpened(a);
    }

    @Test
    public void unlockOpensAlbumOnlyForStoredGesture() {
        Activity set = tapPrivateAlbum(true);
        // The same pattern is drawn twice, which sets the lock and opens the album.
        draw(set, 6, 4, 2, 5, 8);
        draw(set, 6, 4, 2, 5, 8);
        assertAlbumOpened(set);
        // A lock is now stored, so the home entry asks for unlock mode.
        Activity a = tapPrivateAlbum(false);
        // A prefix of the stored pattern is not accepted; the screen stays open and starts
        // nothing.
        assertEquals("图案错误，请重试", draw(a, 6, 4, 2, 5));
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(a.isFinishing());
        draw(a, 6, 4, 2, 5, 8);
        assertAlbumOpened(a);
    }
}
