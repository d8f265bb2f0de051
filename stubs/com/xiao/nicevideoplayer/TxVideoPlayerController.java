// Stand-in for NiceVideoPlayer's controller: the title, a play/pause control and a full-screen control over the video.
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows only a title and two text buttons. The library's controller also has a cover image, a seek
 * bar, and the played and total times.
 */
public class TxVideoPlayerController extends FrameLayout {
    private final TextView title;
    private final TextView play;
    private final TextView full;
    private NiceVideoPlayer player;

    public TxVideoPlayerController(Context context) {
        super(context);
        title = label(context);
        addView(title, new LayoutParams(-1, -2, Gravity.TOP));
        LinearLayout bar = new LinearLayout(context);
        play = label(context);
        play.setOnClickListener(v -> player.togglePlay());
        bar.addView(play);
        full = label(context);
        full.setOnClickListener(v -> {
            if (player.b()) {
                player.c();
            } else {
                player.enterFullScreen();
            }
        });
        bar.addView(full);
        addView(bar, new LayoutParams(-2, -2, Gravity.BOTTOM));
        update();
    }

    private static TextView label(Context context) {
        TextView view = new TextView(context);
        view.setTextColor(Color.WHITE);
        view.setPadding(24, 16, 24, 16);
        return view;
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    void setPlayer(NiceVideoPlayer player) {
        this.player = player;
        update();
    }

    void update() {
        play.setText(player != null && player.isPlaying() ? "暂停" : "播放");
        full.setText(player != null && player.b() ? "退出全屏" : "全屏");
    }
}
