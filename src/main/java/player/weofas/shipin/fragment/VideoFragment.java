/*
 * Hosts a video list player with a play-icon overlay and a one-time guide. The adapter is created
 * lazily by startOrResumePlayer, paused by onPause or pausePlayer, and released in onDestroyView.
 * The play icon's visibility mirrors the paused state. Whether the guide shows is driven by a
 * boolean in the LuckyPrivacy preferences, which starts true and is cleared once the guide is
 * shown.
 */
package player.weofas.shipin.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;

import com.lmx.library.media.VideoPlayRecyclerView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import player.weofas.shipin.R;
import player.weofas.shipin.dislike.BaseActionFragment;
import player.weofas.shipin.video.VideoListAdapter;

public class VideoFragment extends BaseActionFragment {

    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;

    @BindView(R.id.rvVideo)
    VideoPlayRecyclerView mRvVideo;

    @BindView(R.id.guideView)
    FrameLayout guideView;

    @BindView(R.id.playIcon)
    ImageView playIcon;

    @BindView(R.id.container)
    FrameLayout container;

    /**
     * Null until startOrResumePlayer first runs for the current view, and null again after
     * onDestroyView; the pause and release paths check for null first.
     */
    private VideoListAdapter videoAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_ui;
    }

    @Override
    protected void initViews() {
        topbar.setTitle("生活小技巧");

        showGuideIfFirst();

        guideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guideView.setVisibility(View.GONE);
                // Writes the same false flag that showGuideIfFirst already stored, so hiding the
                // guide is the only visible effect.
                getActivity().getSharedPreferences("LuckyPrivacy", Context.MODE_PRIVATE).edit().putBoolean("videoGuideFirst", false)
                        .apply();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Frees the player when the view goes away and drops the adapter, so the next view gets a
        // new one from startOrResumePlayer.
        if (videoAdapter != null)
            videoAdapter.release();
        videoAdapter = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Guarded because the fragment can pause before startOrResumePlayer has created the
        // adapter.
        if (videoAdapter != null) {
            videoAdapter.pause();
            playIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onClickAction() {

    }

    /**
     * The first call for a view creates the adapter and attaches it; later calls only resume
     * playback. In both cases the play icon is hidden afterward.
     */
    public void startOrResumePlayer() {
        if (videoAdapter == null) {
            videoAdapter = new VideoListAdapter(getActivity());
            mRvVideo.setAdapter(videoAdapter);

            videoAdapter.setItemListener(new VideoListAdapter.ItemListener() {
                @Override
                public void onItemClick() {
                    // A hidden icon means playing, so a tap pauses and shows it; a visible icon
                    // means paused, so a tap hides it and resumes.
                    if (playIcon.getVisibility() == View.GONE) {
                        playIcon.setVisibility(View.VISIBLE);
                        videoAdapter.pause();
                    } else {
                        playIcon.setVisibility(View.GONE);
                        videoAdapter.resume();
                    }
                }

                @Override
                public void onPlayed() {
                    // Playback starting from the adapter's side hides the icon as well.
                    playIcon.setVisibility(View.GONE);
                }
            });
        } else {
            videoAdapter.resume();
        }
        playIcon.setVisibility(View.GONE);
    }

    /**
     * The same pause-and-show-icon step as onPause, for callers outside the lifecycle; it does
     * nothing before the adapter exists.
     */
    public void pausePlayer() {
        if (videoAdapter != null) {
            videoAdapter.pause();
            playIcon.setVisibility(View.VISIBLE);
        }
    }

    private void showGuideIfFirst() {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("LuckyPrivacy", Context.MODE_PRIVATE);
        // Defaults to true when unset, so a fresh install shows the guide. The flag is cleared at
        // once, so the guide appears on the first view only, even if it is never tapped.
        if (sharedPreferences.getBoolean("videoGuideFirst", true)) {
            sharedPreferences.edit().putBoolean("videoGuideFirst", false).apply();
            guideView.setVisibility(View.VISIBLE);
        }
    }
}
