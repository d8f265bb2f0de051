/*
 * Holds the process-wide application context and sets up libraries at startup, in order: multidex
 * when the base context is attached, then the UI, HTTP and analytics setup in onCreate. The static
 * getters read the context stored in onCreate, so they only work after it has run. Each path
 * getter creates its folder under internal storage if needed.
 */
package player.weofas.shipin;

import android.app.Application;
import android.content.Context;

import com.qmuiteam.qmui.arch.QMUISwipeBackActivityManager;
import com.umeng.commonsdk.UMConfigure;

import androidx.multidex.MultiDex;

import butterknife.ButterKnife;

import java.io.File;

import player.weofas.shipin.dislike.AppConfig;
import player.weofas.shipin.media.HttpInitializer;

public class App extends Application {

    /**
     * Assigned in onCreate. Before that it is null, and the path getters would fail on it.
     */
    private static Context appContext;

    /**
     * Returns the internal files directory plus "/myprivatevideo/", ending in a slash so callers
     * can append a file name. The folder is created first if it is not there.
     */
    public static String getPrivateVideoPath() {
        String videoPath = appContext.getFilesDir() + "/myprivatevideo/";

        File folder = new File(videoPath);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return videoPath;
    }

    public static String getVideoPath() {
        String videoPath = appContext.getFilesDir() + "/myvideo/";

        File folder = new File(videoPath);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return videoPath;
    }

    /**
     * 得到全局上下文
     */
    public static Context getContext() {
        return appContext;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed here, before onCreate, so classes in secondary dex files can be loaded by the
        // setup code that follows.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        appContext = this;

        ButterKnife.setDebug(true);
        QMUISwipeBackActivityManager.init(this);
        HttpInitializer.init(this);
        // Passes the app key and the channel string resource to the analytics SDK's
        // pre-initialisation.
        UMConfigure.preInit(this,AppConfig.appKey,getString(R.string.channel));
    }

}
