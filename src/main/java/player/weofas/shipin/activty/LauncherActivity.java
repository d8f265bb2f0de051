/*
 * Runs the splash screen: it picks one of two config lookups, turns the returned AdConfigModel
 * into static AppConfig settings, then starts analytics and the ad SDK and shows a splash ad
 * before handing off to MainActivity. Control runs initViewsAndData, then fetchAppConfig or
 * fetchAdConfig, then scheduleInit, then initAdSdk 500 ms later, then showSplashAd, and finally
 * startMainActivity. Failures such as SDK init failure, an ad load error or a load timeout also
 * end in startMainActivity. Both fetch methods share retryCount, and AppConfig.adDisabled is the
 * switch that each later step reads. scheduleInit keeps its Handler in a field so onDestroy can
 * drop a pending start.
 */
package player.weofas.shipin.activty;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.rxjava.rxlife.h_2;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.Map;

import k.f.i.p;

import player.weofas.shipin.MainActivity;
import player.weofas.shipin.R;
import player.weofas.shipin.base.BaseActivity;
import player.weofas.shipin.dislike.AdSdkManager;
import player.weofas.shipin.dislike.AppConfig;
import player.weofas.shipin.dislike.ScreenUtils;
import player.weofas.shipin.entity.AdConfigModel;
import player.weofas.shipin.entity.ApiConfig;

public class LauncherActivity extends BaseActivity {
    @BindView(R.id.splash_container)
    FrameLayout mSplashContainer;
    /**
     * Starts at 1 and is shared by both fetch methods. onError fetches again while the count is at
     * most 2, so a failing lookup is tried three times (count 1, then 2, then 3) before
     * scheduleInit runs with whatever AppConfig already holds.
     */
    private int retryCount = 1;
    private TTAdNative adNative;
    /**
     * When true, showSplashAd requests an ad that is 4/5 of the screen height instead of the full
     * height.
     */
    private boolean compactMode=false;//压缩模式
    /**
     * Kept only so that onDestroy can cancel the delayed initAdSdk call posted by scheduleInit.
     */
    private Handler handler;
    /**
     * Finishes right after starting MainActivity so the splash screen is not left on the back
     * stack. It is reached from the disabled-ads path, SDK init failure, ad load error or timeout,
     * an ad that cannot be attached, and the ad's skip and time-over callbacks.
     */
    private void startMainActivity() {
        startActivity(new Intent(activity,MainActivity.class));
        finish();
    }

    /**
     * Passes AppConfig.getAppKey() as "key" with ApiConfig.queryConfigByKey. The handler that
     * receives the AdConfigModel writes the result into AppConfig, onError retries, and both paths
     * end in scheduleInit.
     */
    private void fetchAdConfig() {
        p post = p.n(ApiConfig.queryConfigByKey);
        post.d("key", AppConfig.getAppKey());
        post.b(AdConfigModel.class).g(h_2.c(this)).a(new g.a.a.g.a<AdConfigModel>() {
            @Override
            public void a() {
                // 不需要添加额外的逻辑
            }

            @Override
            public void e(AdConfigModel adConfigModel) {
                // A non-success code, or a success with no obj map, falls back to adDisabled =
                // (closeAd == 1) and leaves every vacation-related value as it was.
                if (adConfigModel.getCode() == AdConfigModel.SUCCESSCODE) {
                    Map<String, String> obj = adConfigModel.getObj();
                    if (obj != null) {
                        String status = obj.get("status");
                        // 根据status判断是否关闭广告
                        if ("0".equals(status) && "1.5".equalsIgnoreCase(obj.get(getString(R.string.channel)))) {
                            AppConfig.adDisabled = true;
                        } else {
                            // 综合判断广告状态
                            String channel = getString(R.string.channel);
                            // By operator precedence this reads as (closeAd == -1 || the channel
                            // is neither of the two listed names) ? (map value for the channel
                            // equals "1.5") : (closeAd == 1). Example: a listed channel with
                            // closeAd 0 gives false, while an unlisted channel ignores closeAd and
                            // uses only the map test.
                            AppConfig.adDisabled = adConfigModel.getCloseAd() == -1 ||
                                    (!"huawei".equals(channel) && !"vivo".equals(channel)) ?
                                    "1.5".equalsIgnoreCase(obj.get(getString(R.string.channel))) : adConfigModel.getCloseAd() == 1;
                        }

                        // 假期配置
                        AppConfig.vacationType = adConfigModel.getVacation();
                        // Status "0" overrides the server's vacation value, forcing type 0 and the
                        // same 10/8 pair as case 0.
                        if ("0".equals(status)) {
                            AppConfig.vacationType = 0;
                            AppConfig.meizuValue = 10;
                            AppConfig.baiduValue = 8;
                        } else {
                            // Each case sets meizuValue and baiduValue as a pair. Any vacationType
                            // other than 0, 1 or 2 falls to default and keeps the values from
                            // before.
                            switch (AppConfig.vacationType) {
                                case 0:
                                    AppConfig.meizuValue = 10;
                                    AppConfig.baiduValue = 8;
                                    break;
                                case 1:
                                    AppConfig.meizuValue = 3;
                                    AppConfig.baiduValue = 3;
                                    break;
                                case 2:
                                    AppConfig.meizuValue = 1;
                                    AppConfig.baiduValue = 1;
                                    break;
                                default:
                                    break;
                            }
                        }

                        // 从返回对象中直接复制广告参数
                        String meizu = obj.get("meizu");
                        // Numeric "meizu" and "baidu" entries override what the switch set. An
                        // empty entry is skipped and a non-numeric one only prints a stack trace,
                        // so "7" sets 7 but "x" keeps the switch's value.
                        if (!TextUtils.isEmpty(meizu)) {
                            try {
                                AppConfig.meizuValue = Integer.parseInt(meizu);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                        String baidu = obj.get("baidu");
                        if (!TextUtils.isEmpty(baidu)) {
                            try {
                                AppConfig.baiduValue = Integer.parseInt(baidu);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                        // Applied last, so a "wandoujia" value of "1" or "2" beats both the switch
                        // and the numeric entries. For example, meizu "7" with wandoujia "2" ends
                        // as meizuValue 1 and vacationType 2.
                        String wandoujia = obj.get("wandoujia");
                        if ("1".equals(wandoujia)) {
                            AppConfig.vacationType = 1;
                            AppConfig.meizuValue = 3;
                            AppConfig.baiduValue = 3;
                        } else if ("2".equals(wandoujia)) {
                            AppConfig.vacationType = 2;
                            AppConfig.meizuValue = 1;
                            AppConfig.baiduValue = 1;
                        }
                    } else {
                        AppConfig.adDisabled = (adConfigModel.getCloseAd() == 1);
                    }
                } else {
                    AppConfig.adDisabled = (adConfigModel.getCloseAd() == 1);
                }
                // Every branch of this handler reaches here, so the ad flow starts with whatever
                // AppConfig now holds.
                scheduleInit();
            }

            @Override
            public void onError(Throwable e) {
                // After the third failed attempt it stops retrying and continues with the current
                // AppConfig values instead of blocking the splash screen.
                if (retryCount > 2) {
                    scheduleInit();
                } else {
                    retryCount++;
                    fetchAdConfig();
                }
            }
        });
    }


    /**
     * Called only from initAdSdk when ads are enabled, so analytics is never set up on the
     * adDisabled path.
     */
    private void initUmeng() {
        /**
         * 第一个参数是上下文Context.第二个参数是您申请的友盟AppKey.
         * 第三个参数是渠道名称.第四个参数是设备类型.第五个参数是Push推送密钥（若不需要，传空）.
         */
        UMConfigure.init(this, AppConfig.appKey, getString(R.string.channel), 1, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }
    /**
     * Runs 500 ms after scheduleInit. It reuses an ad SDK that is already initialized; otherwise
     * it waits for AdSdkManager.init. An init failure sets adDisabled before moving on to
     * MainActivity.
     */
    private void initAdSdk() {

        if (!AppConfig.adDisabled) {
            initUmeng();
            Log.i("广告TAG","开始初始化");
            if (TTAdSdk.isInitSuccess()) {
                Log.i("广告TAG","初始化成功1");
                showSplashAd();
            } else {
                AdSdkManager.init(new TTAdSdk.InitCallback() {
                    @Override
                    public void success() {
                        // 初始化成功，进行后续逻辑
                        Log.i("广告TAG","初始化成功");
                        showSplashAd();
                    }

                    @Override
                    public void fail(int code, String msg) {
                        Log.i("广告TAG","初始化失败");
                        AppConfig.adDisabled = true;
                        startMainActivity();
                    }
                });
            }

        } else {
            startMainActivity();
        }
    }

    /**
     * Sizes the ad request from ScreenUtils, using the dp size for the express view and the pixel
     * size for the image. In compact mode both heights shrink to 4/5, for example 2400 px and 800
     * dp become 1920 and 640.
     */
    private void showSplashAd() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
        // 在 showSplashAd() 方法中获取各项 dp 值
        float surfaceViewWidthDp = ScreenUtils.getDpWidth(this);
        int pxWidth = ScreenUtils.getPxWidth(this);
        int pxHeight = ScreenUtils.getPxHeight(this);
        float surfaceViewHeightDp = ScreenUtils.getDpHeight(this, pxHeight);

            // 压缩模式下高度取原来的4/5
        if(compactMode){
            surfaceViewHeightDp = surfaceViewHeightDp * 4.0f / 5.0f;
            pxHeight=(int)(pxHeight*4/5.0f);
        }

        adNative = AdSdkManager.getAdManager().createAdNative(this);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AppConfig.getSplashCodeId())
                .setExpressViewAcceptedSize(surfaceViewWidthDp, surfaceViewHeightDp)
                .setImageAcceptedSize(pxWidth, pxHeight)
                .build();

        // 3000 is passed as the load timeout. onError and onTimeout both give up on the ad and
        // open MainActivity.
        adNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {

                Log.d("广告TAG", String.valueOf(message));
                startMainActivity();
            }

            @Override
            public void onTimeout() {
                startMainActivity();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                Log.d("广告TAG", "开屏广告请求成功");
                if (ad == null) {
                    return;
                }
                //获取SplashView
                View view = ad.getSplashView();
                // The ad view is attached only while the activity is not finishing and the
                // container is bound; otherwise the ad is dropped and MainActivity opens at once.
                if (view != null && mSplashContainer != null && !LauncherActivity.this.isFinishing()) {
                    // Clearing the container first keeps it holding a single splash view.
                    mSplashContainer.removeAllViews();
                    //把SplashView 添加到ViewGroup中
                    mSplashContainer.addView(view);
                    mSplashContainer.setVisibility(View.VISIBLE);
                    // With adDisabled set, the ad is still displayed, but neither the container
                    // nor the ad view accepts taps.
                    if (AppConfig.adDisabled) {
                        mSplashContainer.setClickable(false);
                        mSplashContainer.setEnabled(false);
                        view.setClickable(false);
                        view.setEnabled(false);
                    }
                } else {
                    startMainActivity();
                }
                // Skipping and the end of the display time are the two ways out of a shown ad.
                // Clicks and shows are only logged.
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {

                        Log.d("广告TAG", "onAdClicked");

                    }

                    @Override
                    public void onAdShow(View view, int type) {

                        Log.d("广告TAG", "onAdShow");
                    }

                    @Override
                    public void onAdSkip() {
                        Log.d("广告TAG", "onAdSkip");
                        startMainActivity();
                    }

                    @Override
                    public void onAdTimeOver() {
                        Log.d("广告TAG", "onAdTimeOver");
                        startMainActivity();
                    }
                });

                // Only download-type ads get this listener. Its hasShow flag makes the block in
                // onDownloadActive run once per ad.
                if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    ad.setDownloadListener(new TTAppDownloadListener() {
                        boolean hasShow = false;

                        @Override
                        public void onIdle() {

                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

                            if (!hasShow) {
                                hasShow = true;

                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {

                        }
                    });
                }
            }
        }, 3000 );

    }

    /**
     * Used when the app key is "1" or no splash code id is set. It queries with the fixed key
     * "player.weofas.shipin" and stores appName and the per-channel values through the AppConfig
     * setters, in addition to the ad and vacation settings.
     */
    private void fetchAppConfig() {
        p post = p.n(ApiConfig.queryConfigByKey);
        post.d("key", "player.weofas.shipin");
        post.b(AdConfigModel.class).g(h_2.c(LauncherActivity.this)).a(new g.a.a.g.a<AdConfigModel>() {
            @Override
            public void a() {}

            @Override
            public void e(AdConfigModel data) {
                if (data.getCode() == AdConfigModel.SUCCESSCODE) {
                    Map<String, String> map = data.getObj();
                    if (map != null) {
                        // 设置各个值
                        AppConfig.setAppName(map.get("appName"));
                        AppConfig.setHuawei(map.get("huawei"));
                        AppConfig.setVivo(map.get("vivo"));
                        AppConfig.setXiaomi(map.get("xiaomi"));
                        AppConfig.setOppo(map.get("oppo"));
                        AppConfig.setThree(map.get("three"));
                        // 根据渠道设置广告状态
                        String channel = getString(R.string.channel);
                        // Same channel rule as in fetchAdConfig, but with no status "0" plus "1.5"
                        // shortcut ahead of it.
                        AppConfig.adDisabled = data.getCloseAd() == -1 ||
                                        (!"huawei".equals(channel)
                                        && !"vivo".equals(channel)) ?
                                        "1.5".equalsIgnoreCase(map.get(getString(R.string.channel))) :
                                        data.getCloseAd() == 1;
                        AppConfig.vacationType = data.getVacation();

                        String status = map.get("status");
                        if ("0".equals(status)) {
                            AppConfig.vacationType = 0;
                            AppConfig.meizuValue = 10;
                            AppConfig.baiduValue = 8;
                        } else {
                            // Here case 1 gives meizuValue 4, not the 3 used by fetchAdConfig. A
                            // vacationType with no matching case leaves both values unchanged.
                            switch (AppConfig.vacationType) {
                                case 0:
                                    AppConfig.meizuValue = 10;
                                    AppConfig.baiduValue = 8;
                                    break;
                                case 1:
                                    AppConfig.meizuValue = 4;
                                    AppConfig.baiduValue = 3;
                                    break;
                                case 2:
                                    AppConfig.meizuValue = 1;
                                    AppConfig.baiduValue = 1;
                                    break;
                            }
                        }

                        // 从返回的map中获取参数
                        String meizu = map.get("meizu");
                        if (!TextUtils.isEmpty(meizu)) {
                            try {
                                AppConfig.meizuValue = Integer.parseInt(meizu);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }

                        String baidu = map.get("baidu");
                        if (!TextUtils.isEmpty(baidu)) {
                            try {
                                AppConfig.baiduValue = Integer.parseInt(baidu);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }

                        String wandoujia = map.get("wandoujia");
                        if ("1".equals(wandoujia)) {
                            AppConfig.vacationType = 1;
                            AppConfig.meizuValue = 3;
                            AppConfig.baiduValue = 3;
                        } else if ("2".equals(wandoujia)) {
                            AppConfig.vacationType = 2;
                            AppConfig.meizuValue = 1;
                            AppConfig.baiduValue = 1;
                        }
                    } else {
                        AppConfig.adDisabled = (data.getCloseAd() == 1);
                    }
                } else {
                    AppConfig.adDisabled = (data.getCloseAd() == 1);
                }
                scheduleInit();
            }

            @Override
            public void onError(Throwable throwable) {
                // Uses the shared retryCount, so again three attempts in all before moving on.
                if (retryCount > 2) {
                    scheduleInit();
                } else {
                    retryCount++;
                    fetchAppConfig(); // 重试
                }
            }
        });
    }

    /**
     * Without a splash code id, ads are forced off so that initAdSdk goes straight to
     * MainActivity. initAdSdk is then deferred by 500 ms through a stored Handler that onDestroy
     * can clear.
     */
    private void scheduleInit() {
        if (TextUtils.isEmpty(AppConfig.getSplashCodeId())) {
            AppConfig.adDisabled = true;
        }
        handler = new Handler();
        handler.postDelayed(() -> initAdSdk(), 500);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_launcher;
    }

    @Override
    protected void initViewsAndData() {
        // An intent carrying FLAG_ACTIVITY_BROUGHT_TO_FRONT closes this instance before any config
        // fetch or ad work starts.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        // Both counters are reset at each fresh start of the splash flow.
        AppConfig.loadCount = 0;
        AppConfig.showCount = 0;
        // Chooses between the two lookups: the fixed-key app config when the app key is "1" or the
        // splash code id is empty, and the app-key ad config otherwise.
        if ("1".equals(AppConfig.getAppKey()) || TextUtils.isEmpty(AppConfig.getSplashCodeId())) {
            fetchAppConfig();
        } else {
            fetchAdConfig();
        }
    }

    /**
     * Every exit from this activity goes through here, including startMainActivity and the early
     * finish in initViewsAndData, so none of them animate.
     */
    @Override
    public void finish() {
        super.finish();
        // 关闭退出动画
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android requires requestWindowFeature before any content is added, so both window calls
        // come before super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Detaches the splash ad view so the container no longer holds it once the activity is
        // destroyed.
        if (mSplashContainer != null) {
            mSplashContainer.removeAllViews();
        }
        // The delayed start must not run once the splash has gone.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }
}
