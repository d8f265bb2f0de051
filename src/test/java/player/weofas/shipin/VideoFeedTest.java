/*
 * Drives MainActivity through the video feed under Robolectric and checks playback against the
 * adapter's single VideoPlayer. ShadowMediaPlayer gets media info for every video, so each fake
 * playback prepares and then reports rendering start. The test then checks several things in
 * order: the guide overlay, tap-to-pause and resume, paging to the next item, pausing when another
 * tab is chosen, keeping the page when the feed's view is rebuilt, and that a fresh activity no
 * longer shows the guide. idle() advances the main looper; assertPlaying and player() read the
 * adapter's private player.
 */
package player.weofas.shipin;

import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;

import player.weofas.shipin.dislike.AppConfig;
import player.weofas.shipin.entity.VideoModel;
import player.weofas.shipin.fragment.VideoFragment;
import player.weofas.shipin.video.VideoListAdapter;
import player.weofas.shipin.video.VideoPlayer;

import static org.junit.Assert.*;
import static player.weofas.shipin.video.VideoPlayer.State.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoFeedTest {
    @After
    public void tearDown() {
        // AppConfig.adDisabled is static and outlives the test, so it is reset here for any later
        // test in the same process.
        AppConfig.adDisabled = false;
    }

    @Test
    public void feedPlaysPagesPausesAndGuidesOnce() throws Exception {
        AppConfig.adDisabled = true;
        for (VideoModel video : VideoModel.getVideos()) {
            // A clip lasting 10000 ms that takes 100 ms to prepare; the rendering-start info fires
            // 1 ms into playback.
            ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(10000, 100);
            info.scheduleInfoAtOffset(1, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
            // The info is keyed by the data source made from the title, so the app must give the
            // player that same string; ShadowMediaPlayer refuses a data source it has no info for.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getTitle()), info);
        }
        // setup() takes the activity through create, start, postCreate, resume and visible.
        var activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        QMUITabSegment tabs = activity.findViewById(R.id.tabs);
        tabs.selectTab(1);
        idle();
        View guide = activity.findViewById(R.id.guideView);
        View playIcon = activity.findViewById(R.id.playIcon);
        RecyclerView rv = activity.findViewById(R.id.rvVideo);
        // The first visit shows the guide, and one tap hides it.
        assertEquals(View.VISIBLE, guide.getVisibility());
        guide.performClick();
        assertEquals(View.GONE, guide.getVisibility());
        assertPlaying(rv, 0);

        // Tapping the current item toggles the one player: first to PAUSE with the play icon
        // shown, then back to PLAYING with it hidden.
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(PAUSE, player(rv).getState());
        assertEquals(View.VISIBLE, playIcon.getVisibility());
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(PLAYING, player(rv).getState());
        assertEquals(View.GONE, playIcon.getVisibility());

        // Taken before paging, so the check below sees page 0's cover come back once playback
        // moves to page 1.
        View firstCover = rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivCover);
        rv.smoothScrollToPosition(1);
        // The smooth scroll only runs while the looper idles; once it settles, the adapter picks
        // page 1 and starts it.
        idle();
        assertPlaying(rv, 1);
        assertEquals(View.VISIBLE, firstCover.getVisibility());

        // Leaving the feed tab pauses the player rather than releasing it.
        tabs.selectTab(2);
        idle();
        assertEquals(PAUSE, player(rv).getState());
        assertEquals(View.VISIBLE, playIcon.getVisibility());

        // the feed's view is made again, then its tab is chosen
        var feed = activity.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof VideoFragment).findFirst().get();
        // commitNow applies each change at once, so the old view is gone before attach builds a
        // new one, which is why rvVideo is looked up again.
        activity.getSupportFragmentManager().beginTransaction().detach(feed).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(feed).commitNow();
        tabs.selectTab(1);
        idle();
        assertPlaying(activity.findViewById(R.id.rvVideo), 1); // the list keeps its page

        // A second activity is built, and its feed must not show the guide again once it has been
        // dismissed.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((QMUITabSegment) activity.findViewById(R.id.tabs)).selectTab(1);
        idle();
        assertEquals(View.GONE, activity.findViewById(R.id.guideView).getVisibility());
    }

    /**
     * Page position counts as playing when the shared player is PLAYING, that item's cover is
     * hidden and its video frame holds exactly one child.
     */
    private static void assertPlaying(RecyclerView rv, int position) throws Exception {
        View item = rv.findViewHolderForAdapterPosition(position).itemView;
        assertEquals(PLAYING, player(rv).getState());
        assertEquals(View.GONE, item.findViewById(R.id.ivCover).getVisibility());
        assertEquals(1, ((FrameLayout) item.findViewById(R.id.flVideo)).getChildCount());
    }

    /**
     * Reads the adapter's private field by reflection, so renaming that field makes this throw
     * NoSuchFieldException.
     */
    private static VideoPlayer player(RecyclerView rv) throws Exception {
        Field field = VideoListAdapter.class.getDeclaredField("player");
        field.setAccessible(true);
        return (VideoPlayer) field.get(rv.getAdapter());
    }

    /**
     * Advances the fake clock by 2 s and runs what falls due, which covers the 100 ms preparation,
     * the 1 ms render event and the snap scroll.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
