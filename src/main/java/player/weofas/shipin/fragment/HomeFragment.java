/*
 * Shows the videos stored in the app's video folder as a list, plays one when a row is tapped, and
 * imports a picked video into that folder. Listing and copying each run on a new background thread
 * and hand their result back to the UI thread, where the shared localVideos list that the adapter
 * displays is refilled. Clicks on the three bound buttons store the view id in clickedId, which
 * onClickAction switches on to open the private album lock, the album video list, or the
 * permission-then-picker flow. After a successful pick, onPickResult copies the file and rescans
 * the folder.
 */
package player.weofas.shipin.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quexin.pickmedialib.MediaModel;
import com.quexin.pickmedialib.PickerMediaContract;
import com.quexin.pickmedialib.PickerMediaParameter;
import com.quexin.pickmedialib.PickerMediaResult;

import f.a.a.a.a.a;
import f.a.a.a.a.c.d_2;
import f.d.a.e_2;
import f.d.a.k_2;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import player.weofas.shipin.App;
import player.weofas.shipin.R;
import player.weofas.shipin.activty.AlbumVideoListActivity;
import player.weofas.shipin.activty.LocalVideoAdapter;
import player.weofas.shipin.activty.SimplePlayer;
import player.weofas.shipin.activty.PrivateAlbumManager;
import player.weofas.shipin.dislike.BaseActionFragment;
import player.weofas.shipin.entity.LocalVideoInfo;
import player.weofas.shipin.media.FileUtils;

public class HomeFragment extends BaseActionFragment {
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    @BindView(R.id.list)
    RecyclerView list;

    private List<LocalVideoInfo> localVideos;
    private LocalVideoAdapter localVideoAdapter;

    /**
     * Set by onClick and read by onClickAction, which takes no argument, to tell the three buttons
     * apart.
     */
    private int clickedId;
    // The first click runs the action directly, later clicks go through requestAction()
    private boolean idle = true;

    /**
     * Registered in initViews; requestStoragePermission launches it once storage access is
     * granted, and its result arrives in onPickResult.
     */
    private ActivityResultLauncher<PickerMediaParameter> pickLauncher;

    @Override
    protected int getLayoutId() {
        return R.layout.framgment_home_ui;
    }

    @Override
    protected void initViews() {
        topBar.setTitle("视频");
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The list is created only once per fragment instance, so the adapter built next shares
        // the same object that loadLocalVideos later clears and refills.
        if (localVideos == null) {
            localVideos = new ArrayList<>();
        }
        localVideoAdapter = new LocalVideoAdapter(localVideos);
        list.setAdapter(localVideoAdapter);
        // On a row tap, the item obtained for position i supplies the name and path that
        // SimplePlayer.start plays.
        localVideoAdapter.P(new d_2() {
            @Override
            public void c(a<?, ?> adapter, View view, int i) {
                LocalVideoInfo item = localVideoAdapter.w(i);
                SimplePlayer.start(getActivity(), item.getName(), item.getUrl());
            }
        });
        loadLocalVideos();
        // Picker results are routed to onPickResult; a result whose isPicked is false is ignored
        // there.
        pickLauncher = registerForActivityResult(new PickerMediaContract(), result -> onPickResult(result));
    }

    private void onPickResult(PickerMediaResult result) {
        if (result.isPicked()) {
            // Request code 1 is the one set in requestStoragePermission; only the first picked
            // item is copied.
            if (result.getRequestCode() == 1) {
                MediaModel media = result.getResultData().get(0);
                String path = media.getPath();
                // The copy keeps the source file name, because lastIndexOf("/") keeps the slash:
                // /sdcard/DCIM/a.mp4 becomes App.getVideoPath() + "/a.mp4".
                String newPath = App.getVideoPath() + path.substring(path.lastIndexOf("/"));
                // Copied off the UI thread; the tip tells whether the copy succeeded.
                Activity activity = getActivity();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The boolean from copyFile is captured so the UI-thread block can choose
                        // between the success tip and the error tip.
                        boolean copied = FileUtils.copyFile(path, newPath);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Nothing to show once the fragment has left its activity.
                                if (!isAdded()) {
                                    return;
                                }
                                // The folder is rescanned after either outcome, before the tip is
                                // shown.
                                loadLocalVideos();
                                if (copied) {
                                    showSuccessTip(topBar, "导入成功");
                                } else {
                                    showErrorTip(topBar, "导入失败");
                                }
                            }
                        });
                    }
                }).start();
            }
        }
    }

    /**
     * Scans App.getVideoPath() on a new thread, sorts the files by modification time, maps each
     * one to a LocalVideoInfo, and swaps the result into localVideos on the UI thread; the loading
     * dialog opened here is closed there.
     */
    private void loadLocalVideos() {
        showLoadingDialog("加载中...");
        // Taken on the UI thread: getActivity() is null if the fragment detaches before the scan
        // ends.
        Activity activity = getActivity();
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = new File(App.getVideoPath());
                File[] allFiles = file.listFiles();
                List<File> files = new ArrayList<>();
                // Every entry in the folder is taken, with no filter on extension and none that
                // skips directories.
                for (File file1 : allFiles) {
                    files.add(file1);
                }
                Collections.sort(files, new Comparator<File>() {
                    @Override
                    public int compare(File oFile, File nFile) {
                        // Explicit comparisons avoid subtracting two longs into an int; files with
                        // equal times keep their listing order, because Collections.sort is
                        // stable.
                        if (oFile.lastModified() < nFile.lastModified())
                            return -1;
                        else if (oFile.lastModified() == nFile.lastModified())
                            return 0;
                        else
                            return 1;                         // 按修改时间升序排列
                    }
                });
                // A new list is built on the worker thread; the adapter's list is refilled from it
                // on the UI thread, where the adapter is then notified.
                List<LocalVideoInfo> infos = new ArrayList<>();
                for (File allFile : files) {
                    LocalVideoInfo info = new LocalVideoInfo();
                    // Each entry records its path, name and byte length; the duration field is
                    // filled with the lastModified timestamp, and the create time is marked for
                    // display.
                    info.setShowCreateTime(true);
                    info.setUrl(allFile.getPath());
                    info.setName(allFile.getName());
                    info.setSize(allFile.length());
                    info.setDuration(allFile.lastModified());
                    infos.add(info);
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing and refilling the same list object keeps the adapter's
                        // reference valid, so notifyDataSetChanged redraws the new contents.
                        localVideos.clear();
                        localVideos.addAll(infos);
                        dismissLoadingDialog();
                        localVideoAdapter.notifyDataSetChanged();
                    }
                });
            }
        }).start();
    }

    @OnClick
    public void onClick(View v) {
        clickedId = v.getId();
        if (idle) {
            idle = false;
            onClickAction();
        } else {
            requestAction();
        }
    }

    /**
     * Passes MANAGE_EXTERNAL_STORAGE to the permission helper. In the callback's a, allGranted
     * true launches a video-only picker with request code 1; otherwise an error tip is shown.
     */
    private void requestStoragePermission() {
        k_2 xxPermissions = k_2.h(getActivity());
        xxPermissions.e(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        xxPermissions.f(new e_2() {
            @Override
            public void a(List<String> list, boolean allGranted) {
                if (allGranted) {
                    PickerMediaParameter request = new PickerMediaParameter();
                    request.video();
                    request.requestCode(1);
                    pickLauncher.launch(request);
                } else {
                    showErrorTip(topBar, "无法访问本地存储");
                }
            }

            @Override
            public void b(List<String> list, boolean allGranted) {
                // The second callback only defers to the interface's default b.
                e_2.super.b(list, allGranted);
            }
        });
    }

    @Override
    protected void onClickAction() {
        // The manager is initialised with the activity first, then isLockSet chooses between
        // showUnlock and showSetLock.
        if (clickedId == R.id.privateAlbum) {
            PrivateAlbumManager.getInstance().init(getActivity());
            if (PrivateAlbumManager.getInstance().isLockSet(getActivity())) {
                PrivateAlbumManager.getInstance().showUnlock(getActivity());
            } else {
                PrivateAlbumManager.getInstance().showSetLock(getActivity());
            }
        } else if (clickedId == R.id.albumVideo) {
            startActivity(new Intent(getActivity(), AlbumVideoListActivity.class));
        } else if (clickedId == R.id.add) {
            requestStoragePermission();
        }
    }
}
