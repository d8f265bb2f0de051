/*
 * Checks three video lists: the home tab's folder of videos, the media-store album screen, and the
 * private album. Files are written into Robolectric's storage, picker intents are answered with
 * activity results, and rows are read back as one "|"-joined string of every TextView in the list.
 * Folder scans and copies finish off the UI thread, so rows and assertTip poll up to 500 times
 * with 10 ms sleeps while advancing the main looper, failing after about 5 s. setUp disables ads
 * and sets the storage app-op to its default mode, so only grantPermissions decides access.
 */
package player.weofas.shipin;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore.Video.Media;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.io.File;
import java.nio.file.*;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.function.Predicate;

import player.weofas.shipin.activty.*;
import player.weofas.shipin.dislike.AppConfig;
import player.weofas.shipin.fragment.HomeFragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeAlbumTest {
    private final App app = (App) RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        butterknife.internal.Clicks.enable();
        AppConfig.adDisabled = true;
        // MANAGE_EXTERNAL_STORAGE then follows grantPermissions.
        ShadowEnvironment.addExternalDir("sdcard");
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_DEFAULT);
    }

    @After
    public void tearDown() {
        AppConfig.adDisabled = false;
    }

    @Test
    public void myVideosListedOldestFirstAndImportNeedsStorage() throws Exception {
        // 2048 bytes shows as 2.00KB. The fixed modified time makes the formatted date in the
        // expected row predictable.
        File old = file(App.getVideoPath() + "b.mp4", 2048, 1_600_000_000_000L);
        // The picked file sits in the cache directory, outside the listed folder, and its 100
        // bytes show as 100.00B.
        File picked = file(app.getCacheDir() + "/a.mp4", 100, 1);
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        HomeFragment home = new HomeFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        // the view is made again while the first scan still runs
        activity.getSupportFragmentManager().beginTransaction().detach(home).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(home).commitNow();
        // The row is name, size and the modified time in the default time zone.
        String mine = "b.mp4|2.00KB|" + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(old.lastModified());
        // Exact equality means the file appears once, even though the fragment's view was built
        // twice.
        rows(activity, mine::equals);
        // Listing the folder opens no visible dialog, although storage access is not granted yet.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        // The intent from the add button is answered with RESULT_CANCELED while the permission is
        // still missing.
        shadowOf(activity).receiveResult(click(activity, R.id.add), Activity.RESULT_CANCELED, null);
        assertTip("无法访问本地存储", R.attr.qmui_skin_support_tip_dialog_icon_error_src);

        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        Intent pick = click(activity, R.id.add);
        // Once access is granted, the add button starts a picker limited to video types.
        assertEquals("video/*", pick.getType());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertTip("导入成功", R.attr.qmui_skin_support_tip_dialog_icon_success_src);
        // The copy exists, but the adapter still holds the single old row until the main looper
        // runs.
        assertListKeptUntilUiThread(activity, 1);
        // The old file stays first and the imported copy follows it; the copy's date is not
        // matched because the import gives it a new time. Tapping the first row must play the old
        // file's path.
        assertPlays(activity, rows(activity, t -> t.startsWith(mine + "|a.mp4|100.00B|")), old.getPath());
        // A URI to a file that does not exist makes the import fail.
        Intent missing = new Intent().setData(Uri.fromFile(new File(app.getCacheDir(), "gone.mp4")));
        shadowOf(activity).receiveResult(click(activity, R.id.add), Activity.RESULT_OK, missing);
        assertTip("导入失败", R.attr.qmui_skin_support_tip_dialog_icon_error_src);
    }

    @Test
    public void albumVideosNeedPermissionThenListMediaStore() throws Exception {
        Activity refused = Robolectric.setupActivity(AlbumVideoListActivity.class);
        var request = shadowOf(refused).getLastRequestedPermission();
        // Both requested permissions are answered with -1, which is PERMISSION_DENIED.
        refused.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{-1, -1});
        idle();
        assertEquals("无法访问本地相册！", ShadowToast.getTextOfLatestToast());
        // With access refused, the list shows only its empty-state text.
        assertEquals("暂无视频", texts(refused.findViewById(R.id.list)));

        shadowOf(app).grantPermissions(f.d.a.f_2.a.a);
        ContentValues row = new ContentValues();
        row.put(Media.TITLE, "旅行");
        // 65000 ms is formatted as 01:05.
        row.put(Media.DURATION, 65000);
        // 5242880 bytes is 5·1024·1024, shown as 5.00MB.
        row.put(Media.SIZE, 5242880L);
        // The inserted row is read back for its DATA column, so the test knows the path the store
        // assigned and can check the play intent against it.
        Cursor stored = app.getContentResolver().query(app.getContentResolver().insert(Media.EXTERNAL_CONTENT_URI, row),
                new String[]{Media.DATA}, null, null, null);
        stored.moveToFirst();
        Activity activity = Robolectric.setupActivity(AlbumVideoListActivity.class);
        assertPlays(activity, rows(activity, "旅行|5.00MB|01:05"::equals), stored.getString(0));
    }

    @Test
    public void privateAlbumImportsPickedVideosNewestFirst() throws Exception {
        // The older pre-existing file must end up last, after every import.
        file(App.getPrivateVideoPath() + "old.mp4", 5, 1_500_000_000_000L);
        // Nine small picks of one extension are copied within the same millisecond.
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(file(app.getCacheDir() + "/1.mp4", 1024, 1)));
        for (int i = 2; i <= 9; i++) {
            // File i holds i·1024 bytes, so each size is a single digit followed by .00KB, which
            // the regex below relies on.
            clip.addItem(new ClipData.Item(Uri.fromFile(file(app.getCacheDir() + "/" + i + ".mp4", i * 1024, 1))));
        }
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        // rows only reads attached children, so the screen is made tall enough for the
        // RecyclerView to lay out all ten rows.
        RuntimeEnvironment.setQualifiers("+h2000dp"); // room for all ten rows
        Activity activity = Robolectric.setupActivity(AlbumPrivateActivity.class);
        rows(activity, t -> t.startsWith("old.mp4|5.00B|"));
        Intent pick = click(activity, R.id.topbar_right_btn);
        assertTrue(pick.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        Intent data = new Intent();
        data.setClipData(clip);
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, data);
        // This waits on the file system alone, up to about 5 s, for the nine copies to land beside
        // the old file.
        for (int i = 0; i < 500 && new File(App.getPrivateVideoPath()).list().length < 10; i++) {
            Thread.sleep(10);
        }
        assertListKeptUntilUiThread(activity, 1);
        // Each copy gets its own <millis>.<ext> file, listed before the older file.
        rows(activity, t -> t.matches("(\\d{13}\\.mp4\\|\\d\\.00KB\\|[^|]*\\|){9}old\\.mp4.*"));
        // Ten files means no copy overwrote another, even though they were made within one
        // millisecond.
        assertEquals(10, new File(App.getPrivateVideoPath()).list().length);
    }

    /**
     * Idling first lets pending UI work settle before the click. The returned intent is the one
     * started for a result, which the caller then answers.
     */
    private static Intent click(Activity activity, int id) {
        idle();
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    private static RecyclerView rows(Activity activity, Predicate<String> expected) throws InterruptedException {
        RecyclerView list = activity.findViewById(R.id.list);
        // Each pass idles the looper and then sleeps, so both posted UI updates and background
        // scans get time to finish.
        for (int i = 0; i < 500 && !expected.test(texts(list)); i++) {
            idle();
            Thread.sleep(10);
        }
        // The message is the actual row text, so a failure shows what was listed.
        assertTrue(texts(list), expected.test(texts(list)));
        return list;
    }

    private static void assertPlays(Activity activity, RecyclerView list, String url) {
        list.getChildAt(0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Class name and URL are joined into one comparison, so one message shows both.
        assertEquals(SimplePlayer.class.getName() + url, intent.getComponent().getClassName() + intent.getStringExtra("url"));
    }

    private static File file(String path, int size, long modified) throws Exception {
        // Files.write creates or truncates the file with size zero bytes; the parent directory has
        // to exist already.
        File file = Files.write(Paths.get(path), new byte[size]).toFile();
        file.setLastModified(modified);
        return file;
    }

    /** The folder is read off the UI thread; the list shown changes only on it. */
    private static void assertListKeptUntilUiThread(Activity activity, int rows) throws InterruptedException {
        // The sleep runs no looper tasks, so background work can finish while its posted list
        // update stays queued.
        Thread.sleep(300);
        assertEquals(rows, ((RecyclerView) activity.findViewById(R.id.list)).getAdapter().getItemCount());
    }

    private static void assertTip(String text, int iconAttr) throws InterruptedException {
        TextView word = ShadowDialog.getLatestDialog().findViewById(R.id.qmui_tip_content_id);
        // The dialog is fetched again on each pass, because a later tip can replace the one that
        // was read first.
        for (int i = 0; i < 500 && !text.equals(word.getText().toString()); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask(); // the copy ends off the UI thread
            Thread.sleep(10);
            word = ShadowDialog.getLatestDialog().findViewById(R.id.qmui_tip_content_id);
        }
        // The tip icon is taken as the first child of the text's parent.
        ImageView icon = (ImageView) ((ViewGroup) word.getParent()).getChildAt(0);
        TypedValue value = new TypedValue();
        word.getContext().getTheme().resolveAttribute(iconAttr, value, true);
        // The text and the icon's source resource id are compared together: the id comes from
        // resolving the skin attribute in the dialog's theme.
        assertEquals(text + value.resourceId, word.getText() + "" + shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    /**
     * Walks depth first. A TextView gives its text, a ViewGroup joins its children's results with
     * "|", and any other view gives "". Nested groups flatten, so two rows of name, size and date
     * read as "n1|s1|d1|n2|s2|d2".
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        String out = "";
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out += (i > 0 ? "|" : "") + texts(((ViewGroup) view).getChildAt(i));
        }
        return out;
    }

    private static void idle() {
        // Advances the main looper clock by 10 ms and runs every task that comes due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }
}
