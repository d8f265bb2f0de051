/*
 * Lists the files in the app's private video folder, newest first, opens a tapped one with
 * SimplePlayer.start, and imports more from a media picker. Setup hands the adapter an empty list,
 * then loadVideosAsync fills it on a worker thread. The Add button asks for storage permission and
 * launches the picker, and its result goes to handlePickResult. Each import copies the chosen
 * files into the private folder on a worker thread, then rescans the folder through reloadVideos.
 * Changes to videoList and adapter refreshes are both posted to the UI thread, with the list
 * refill queued before the refresh.
 */
package player.weofas.shipin.activty;

import android.Manifest;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quexin.pickmedialib.MediaModel;
import com.quexin.pickmedialib.PickerMediaContract;
import com.quexin.pickmedialib.PickerMediaParameter;
import com.quexin.pickmedialib.PickerMediaResult;

import f.d.a.e_2;
import f.d.a.k_2;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import player.weofas.shipin.App;
import player.weofas.shipin.R;
import player.weofas.shipin.ad.AdActivity;
import player.weofas.shipin.entity.LocalVideoInfo;
import player.weofas.shipin.media.FileUtils;

public class AlbumPrivateActivity extends AdActivity {
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;
    private LocalVideoAdapter adapter;
    /**
     * Created once in initViewsAndData and given to the adapter; reloadVideos empties and refills
     * this same object rather than assigning a new list.
     */
    private List<LocalVideoInfo> videoList;
    /**
     * Registered once in setup and launched only from the permission callback.
     */
    private ActivityResultLauncher<PickerMediaParameter> pickLauncher;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_album_video_list_ui;
    }

    @Override
    protected void initViewsAndData() {
        topBar.setTitle("私密文件夹");
        topBar.addLeftImageButton(R.mipmap.back_icon, R.id.qmui_topbar_item_left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The picker opens only after the permission callback reports that every requested
        // permission was granted.
        topBar.addRightTextButton("添加", R.id.topbar_right_btn)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestStoragePermission();
                    }
                });
        list.setLayoutManager(new LinearLayoutManager(this));
        if (videoList == null) {
            videoList = new ArrayList<>();
        }
        adapter = new LocalVideoAdapter(videoList);
        list.setAdapter(adapter);
        adapter.I(R.layout.empty_ui);
        // On a tap, the LocalVideoInfo that the adapter's w returns for the position supplies the
        // name and file path passed to SimplePlayer.start.
        adapter.P(new f.a.a.a.a.c.d_2() {
            @Override
            public void c(f.a.a.a.a.a<?, ?> adapter, View view, int position) {
                LocalVideoInfo info = AlbumPrivateActivity.this.adapter.w(position);
                SimplePlayer.start(AlbumPrivateActivity.this, info.getName(), info.getUrl());
            }
        });
        // The list stays empty until the background scan finishes and the adapter is notified.
        loadVideosAsync();
        // AndroidX requires registerForActivityResult to be called before the activity is started,
        // so this call must stay in setup code and not move into a click or permission handler.
        pickLauncher =
                registerForActivityResult(new PickerMediaContract(), new ActivityResultCallback<PickerMediaResult>() {
                    @Override
                    public void onActivityResult(PickerMediaResult result) {
                        handlePickResult(result);
                    }
                });
        showBanner(bannerView);
    }

    /**
     * Runs off the UI thread and builds a new list; the list shared with the adapter is refilled
     * from it on the UI thread, before the adapter is told there.
     */
    private void reloadVideos() {
        File dir = new File(App.getPrivateVideoPath());
        File[] files = dir.listFiles();

        List<File> fileList = new ArrayList<>();

        for (File f : files) {
            fileList.add(f);
        }

        // Newest files first
        Collections.sort(fileList, new Comparator<File>() {
            @Override
            public int compare(File o1, File o2) {
                // Returning 1 when o1 is older puts it after o2, so files modified at 100 and 200
                // sort as 200 then 100. Files with equal times keep their listed order because
                // Collections.sort is stable.
                if (o1.lastModified() < o2.lastModified()) {
                    return 1;
                } else if (o1.lastModified() == o2.lastModified()) {
                    return 0;
                } else {
                    return -1;
                }
            }
        });

        List<LocalVideoInfo> infos = new ArrayList<>();

        for (File file : fileList) {
            LocalVideoInfo info = new LocalVideoInfo();
            info.setShowCreateTime(true);
            // The full path stored as the url is what the tap handler plays, and the file name is
            // used as the title.
            info.setUrl(file.getPath());
            info.setName(file.getName());
            info.setSize(file.length());
            info.setDuration(file.lastModified());

            infos.add(info);
        }
        // The infos list is built entirely on this worker thread. Only the swap into videoList
        // runs on the UI thread, so the UI thread never sees a half-built list.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                videoList.clear();
                videoList.addAll(infos);
            }
        });
    }

    private void handlePickResult(PickerMediaResult result) {
        // Request code 0 is the value requestStoragePermission sets on the picker options. A
        // result that was not picked, or that carries another code, is ignored and no dialog is
        // shown.
        if (result.isPicked() && result.getRequestCode() == 0) {
            showLoadingDialog("正在导入...");
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    for (MediaModel media : result.getResultData()) {
                        String path = media.getPath();
                        // Each copy is named with the current millisecond time plus the source
                        // extension, e.g. 1700000000000.mp4; a name already taken within the same
                        // millisecond is skipped, so every pick gets its own file.
                        String toPath;
                        do {
                            toPath = App.getPrivateVideoPath() + System.currentTimeMillis() + "." + FileUtils.getExtension(path);
                        } while (new File(toPath).exists());
                        FileUtils.copyFile(path, toPath);
                    }

                    // reloadVideos posts its list refill to the UI thread before this runnable is
                    // posted, so the queue runs the refill first and notifyDataSetChanged sees the
                    // new files.
                    reloadVideos();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoadingDialog();
                            adapter.notifyDataSetChanged();
                        }
                    });
                }
            });

            thread.start();

        }
    }

    private void loadVideosAsync() {
        showLoadingDialog("加载中...");
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs off the UI thread because it lists and sorts the folder and reads each
                // file's size and time.
                reloadVideos();

                // Posted after the refill that reloadVideos queued, so the dialog closes and the
                // adapter refreshes with the loaded list.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        adapter.notifyDataSetChanged();
                    }
                });

            }
        });

        thread.start();
    }

    private void requestStoragePermission() {
        k_2 request = k_2.h(this);
        // The all flag in the callback decides between opening the picker and showing a toast that
        // the local album cannot be accessed.
        request.e(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        request.f(new e_2() {
            @Override
            public void a(List<String> perms, boolean all) {
                if (all) {
                    PickerMediaParameter options = new PickerMediaParameter();
                    options.max(9);
                    options.video();
                    // Request code 0 ties this launch to the check in handlePickResult.
                    options.requestCode(0);
                    pickLauncher.launch(options);
                } else {
                    Toast.makeText(AlbumPrivateActivity.this, "无法访问本地相册！", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
