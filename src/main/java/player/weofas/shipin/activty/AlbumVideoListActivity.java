/*
 * Lists the device's videos, as returned by MediaUtil.queryLocalVideos, beside a banner, and opens
 * a tapped one with SimplePlayer.start. Setup gives the adapter no initial list, then loadVideos
 * requests permission. Only when every requested permission is granted does a worker thread run
 * the query. The result is then posted to the adapter on the UI thread, where the loading dialog
 * is closed.
 */
package player.weofas.shipin.activty;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import f.d.a.e_2;
import f.d.a.k_2;

import java.util.List;

import player.weofas.shipin.R;
import player.weofas.shipin.ad.AdActivity;
import player.weofas.shipin.entity.LocalVideoInfo;
import player.weofas.shipin.media.MediaUtil;

public class AlbumVideoListActivity extends AdActivity {
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;
    private LocalVideoAdapter adapter;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_album_video_list_ui;
    }

    @Override
    protected void initViewsAndData() {
        topBar.setTitle("相册视频");
        topBar.addLeftImageButton(R.mipmap.back_icon, R.id.qmui_topbar_item_left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        list.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no data; the list arrives later from loadVideos.
        adapter = new LocalVideoAdapter(null);
        list.setAdapter(adapter);
        adapter.I(R.layout.empty_ui);
        // A tap passes the name and path of the item at that position to SimplePlayer.start.
        adapter.P(new f.a.a.a.a.c.d_2() {
            @Override
            public void c(f.a.a.a.a.a<?, ?> adapter, View view, int position) {
                LocalVideoInfo info = AlbumVideoListActivity.this.adapter.w(position);
                SimplePlayer.start(AlbumVideoListActivity.this, info.getName(), info.getUrl());
            }
        });
        loadVideos();
        showBanner(bannerView);
    }

    private void loadVideos() {
        k_2 perm =
                k_2.h(this);
        perm.e(f.d.a.f_2.a.a);
        perm.f(new e_2() {
            @Override
            public void a(List<String> perms, boolean all) {
                if (all) {
                    showLoadingDialog("正在加载...");
                    Thread thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // The query runs here, off the UI thread. The result is final so the
                            // posted runnable can read it.
                            final List<LocalVideoInfo> videos = MediaUtil.queryLocalVideos();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    adapter.L(videos);
                                    dismissLoadingDialog();
                                }
                            });
                        }
                    });

                    thread.start();
                } else {
                    // If any requested permission is refused, the list stays empty and a toast
                    // says the local album cannot be accessed.
                    Toast.makeText(AlbumVideoListActivity.this, "无法访问本地相册！", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
