/*
 * Plays the video at the "url" extra, with the "title" extra shown both in the top bar and on a
 * TxVideoPlayerController, and shows a banner through AdActivity's showBanner. start builds the
 * intent. initViewsAndData adds the back button, then sets up the player, then shows the banner.
 */
package player.weofas.shipin.activty;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

import player.weofas.shipin.R;
import player.weofas.shipin.ad.AdActivity;

public class SimplePlayer extends AdActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.video_player)
    NiceVideoPlayer videoPlayer;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;
    private void setupPlayer() {
        // Both extras are null if the activity is started without them, as start always supplies
        // them.
        final String title = getIntent().getStringExtra("title");
        final String url = getIntent().getStringExtra("url");
        topBar.setTitle(title);

        videoPlayer.setPlayerType(222);
        videoPlayer.l(url, null);

        final TxVideoPlayerController controller = new TxVideoPlayerController(this);
        controller.setTitle(title);
        videoPlayer.setController(controller);
        videoPlayer.start();
    }
    private void onBackClick(View view) {
        finish();
    }
    public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, SimplePlayer.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }
    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_simple_play;
    }

    @Override
    protected void initViewsAndData() {

        topBar.addLeftImageButton(R.mipmap.back_icon, R.id.qmui_topbar_item_left_back).setOnClickListener(this::onBackClick);
        setupPlayer();
        showBanner(bannerView);
    }

    @Override
    protected void onDestroy() {
        com.xiao.nicevideoplayer.f_2.a().b();
        super.onDestroy();
    }

    @Override
    protected void doOnBackPressed() {
        // Back is consumed by videoPlayer.c() while videoPlayer.b() returns true; otherwise the
        // base class handles it.
        if (videoPlayer != null && videoPlayer.b()) {
            videoPlayer.c();
        } else {
            super.doOnBackPressed();
        }
    }
}
