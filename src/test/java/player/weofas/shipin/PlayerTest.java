/*
 * Covers playback in two ways. First, SimplePlayer is launched with title and url extras for a
 * ShadowMediaPlayer source, then its full-screen control and back presses are exercised. Second,
 * VideoPlayer is driven directly: the main looper clock is advanced so the shadow's delayed
 * prepare and info callbacks fire, a listener records callbacks in order, and the state is checked
 * after each call.
 */
package player.weofas.shipin;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.TextureView;
import android.view.View;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.xiao.nicevideoplayer.NiceVideoPlayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;

import player.weofas.shipin.activty.SimplePlayer;
import player.weofas.shipin.dislike.AppConfig;
import player.weofas.shipin.video.VideoPlayer;

import static org.junit.Assert.*;
import static player.weofas.shipin.video.VideoPlayer.State.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    @After
    public void tearDown() {
        // The ad flag is static, so it is reset for later tests.
        AppConfig.adDisabled = false;
    }

    @Test
    public void simplePlayerPlaysAndBackLeavesFullScreenFirst() {
        AppConfig.adDisabled = true;
        String path = App.getVideoPath() + "clip.mp4";
        // The file gets a 60000 ms duration and a preparation delay of 0, so preparation completes
        // as soon as the looper idles.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(60000, 0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimplePlayer.class)
                .putExtra("title", "我的视频").putExtra("url", path);
        var controller = Robolectric.buildActivity(SimplePlayer.class, intent).setup();
        // Runs the posted prepare and start, so the player is already playing when checked.
        shadowOf(Looper.getMainLooper()).idle();
        var activity = controller.get();
        QMUITopBarLayout topBar = activity.findViewById(R.id.topbar);
        assertEquals("我的视频", topBar.getTitleView().getText().toString());
        NiceVideoPlayer player = activity.findViewById(R.id.video_player);
        assertTrue(player.isPlaying());

        ArrayList<View> found = new ArrayList<>();
        // The control is found by its label rather than by id, and the first match is clicked.
        player.findViewsWithText(found, "全屏", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        assertTrue(player.b());
        // The first back press only turns player.b() back to false and leaves the activity open;
        // the second one finishes it.
        activity.onBackPressed();
        assertFalse(player.b());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // Driving the activity through destroy must also stop playback.
        controller.pause().stop().destroy();
        assertFalse(player.isPlaying());
    }

    @Test
    public void videoPlayerStates() {
        var events = new ArrayList<String>();
        // A one-slot array lets the anonymous listener store the latest percent.
        float[] progress = new float[1];
        var player = new VideoPlayer();
        player.setTextureView(new TextureView(RuntimeEnvironment.getApplication()));
        player.setOnStateChangeListener(new VideoPlayer.OnStateChangeListener() {
            public void onPrepared() { events.add("prepared"); }
            public void onRenderingStart() { events.add("rendering"); }
            public void onPause() { events.add("pause"); }
            public void onReset() { events.add("reset"); }
            public void onProgressUpdate(float percent) { progress[0] = percent; }
        });
        // 10000 ms duration and 100 ms preparation delay; rendering start is reported 1 ms into
        // playback.
        var info = new ShadowMediaPlayer.MediaInfo(10000, 100);
        info.scheduleInfoAtOffset(1, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("ok.mp4"), info);
        // The shadow throws an IOException for this source, which must leave the player in ERROR.
        ShadowMediaPlayer.addException(DataSource.toDataSource("bad.mp4"), new IOException());

        player.setDataSource("ok.mp4");
        player.prepare();
        assertEquals(PREPARING, player.getState());
        // PREPARED only arrives once the 100 ms preparation delay has passed.
        idleFor(100);
        assertEquals(PREPARED, player.getState());
        player.start();
        idleFor(1000);
        assertEquals(PLAYING, player.getState());
        // 1000 ms of a 10000 ms clip is 10 percent, checked to within 1.
        assertEquals(10f, progress[0], 1f);
        player.pause();
        assertEquals(PAUSE, player.getState());
        player.start();
        assertEquals(PLAYING, player.getState());
        player.reset();
        assertEquals(IDLE, player.getState());
        // Resuming after pause adds no callback, and prepared and rendering each fire once.
        assertEquals(java.util.List.of("prepared", "rendering", "pause", "reset"), events);

        player.setDataSource("bad.mp4");
        player.prepare();
        idleFor(1000);
        assertEquals(ERROR, player.getState());
        player.release();
    }

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
