/*
 * Runs LauncherActivity against a local ConfigServer, which is started on a free port and serves a
 * temporary JSON file. Its address is passed through the shipin.baseUrl property before
 * HttpInitializer.init. check writes one answer under both the current AppConfig.appKey and the
 * package name, sets sentinel values, launches, and waits until vacationType changes. It then
 * compares the four static AppConfig fields in one string. Those fields and the property outlive
 * each test, so tearDown stops the server and restores them.
 */
package player.weofas.shipin;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import configserver.ConfigServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import player.weofas.shipin.activty.LauncherActivity;
import player.weofas.shipin.dislike.AppConfig;
import player.weofas.shipin.media.HttpInitializer;

@RunWith(RobolectricTestRunner.class)
public class LaunchConfigTest {
    /**
     * Read when the instance is created, before setUp replaces it, so tearDown can restore it.
     */
    private final String baseUrl = System.getProperty("shipin.baseUrl");
    private final String appKey = AppConfig.appKey;
    private Path data;

    @Before
    public void setUp() throws Exception {
        data = Files.createTempFile("configs", ".json");
        // Port 0 lets the server choose a free port, and the returned address is stored before
        // HttpInitializer.init runs.
        System.setProperty("shipin.baseUrl", ConfigServer.start(0, data));
        HttpInitializer.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        ConfigServer.stop();
        // System.setProperty throws on a null value, so an originally absent property is cleared
        // instead.
        if (baseUrl == null) {
            System.clearProperty("shipin.baseUrl");
        } else {
            System.setProperty("shipin.baseUrl", baseUrl);
        }
        AppConfig.appKey = appKey;
        AppConfig.adDisabled = false;
        AppConfig.vacationType = AppConfig.meizuValue = AppConfig.baiduValue = 0;
    }

    private LauncherActivity launch() {
        return Robolectric.buildActivity(LauncherActivity.class).setup().get();
    }

    /** Runs the main looper, 10 ms of clock a step, for up to 5 s until done. */
    private void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    /** Serves the record under both keys, launches, checks "adDisabled vacationType meizu baidu" right after the answer. */
    private void check(String record, String expected) throws Exception {
        // Single quotes in the record become double quotes. For example "'closeAd':1" becomes
        // "\"closeAd\":1", wrapped with code 200 and msg ok.
        String json = "{'code':200,'msg':'ok'," + record.replace('\'', '"') + "}";
        // The same answer sits under both keys, so either key the launcher asks with gets it.
        Files.write(data, ("{\"" + AppConfig.appKey + "\":" + json + ",\"player.weofas.shipin\":" + json + "}").getBytes(UTF_8));
        // -1 marks that no answer has been applied yet and is what waitFor watches for. -5 shows
        // whether meizu and baidu were left untouched, as in the vacation 7 row.
        AppConfig.vacationType = -1;
        AppConfig.meizuValue = AppConfig.baiduValue = -5;
        launch();
        waitFor(() -> AppConfig.vacationType != -1);
        // The record is the failure message, so a failing rule names its input.
        assertEquals(record, expected, AppConfig.adDisabled + " " + AppConfig.vacationType + " " + AppConfig.meizuValue + " " + AppConfig.baiduValue);
    }

    /**
     * Only two rows depend on the app path: the meizu value for vacation 1 (4 against 3), and
     * adDisabled when status is '0'.
     */
    private void rules(boolean appPath) throws Exception {
        check("'closeAd':1,'vacation':0,'obj':{'status':'1','huawei':'1.0'}", "true 0 10 8");
        check("'closeAd':0,'vacation':1,'obj':{'huawei':'1.5'}", "false 1 " + (appPath ? 4 : 3) + " 3");
        check("'closeAd':-1,'vacation':2,'obj':{'huawei':'1.5'}", "true 2 1 1");
        check("'closeAd':-1,'vacation':7,'obj':{'huawei':'1.0'}", "false 7 -5 -5");
        check("'closeAd':0,'vacation':2,'obj':{'status':'0','huawei':'1.5'}", !appPath + " 0 10 8");
        check("'closeAd':1,'vacation':0,'obj':{'meizu':'5','baidu':'x'}", "true 0 5 8");
        check("'closeAd':1,'vacation':0,'obj':{'meizu':'5','baidu':'6','wandoujia':'2'}", "true 2 1 1");
    }

    @Test
    public void launcherAppliesShippedConfigThenOpensMain() throws Exception {
        // Serves the shipped data file as it is, under appKey "1".
        Files.copy(ConfigServer.DATA, data, StandardCopyOption.REPLACE_EXISTING);
        AppConfig.appKey = "1";
        LauncherActivity launcher = launch();
        waitFor(() -> shadowOf(launcher).peekNextStartedActivity() != null);
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(AppConfig.adDisabled && launcher.isFinishing());
        // The app name from the answer is kept in the "AppConfig" preferences.
        assertEquals("视频播放器", launcher.getSharedPreferences("AppConfig", Context.MODE_PRIVATE).getString("appName", null));
    }

    @Test
    public void adConfigRules() throws Exception {
        rules(false);
    }

    @Test
    public void appConfigRules() throws Exception {
        AppConfig.appKey = "1";
        rules(true);
    }

    @Test
    public void failingServerIsAskedThreeTimesThenMainOpens() throws Exception {
        // With no data file, the server cannot answer. The launcher must try exactly three times
        // and still open MainActivity.
        Files.delete(data);
        AppConfig.adDisabled = true;
        LauncherActivity launcher = launch();
        waitFor(() -> shadowOf(launcher).peekNextStartedActivity() != null);
        assertEquals(3, ConfigServer.requests());
        assertEquals(MainActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void lastGoodAnswerServesWhenNetworkFails() throws Exception {
        // The first launch gets a good answer from the server.
        check("'closeAd':1,'vacation':2,'obj':{}", "true 2 1 1");
        ConfigServer.stop();
        // With the server stopped, the second launch must report the first answer's values and not
        // the new record.
        check("'closeAd':0,'vacation':0,'obj':{}", "true 2 1 1");
        // Only the first launch reached the server.
        assertEquals(1, ConfigServer.requests());
    }
}
