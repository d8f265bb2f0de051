/*
 * Holds the private album's gesture under one key in the "private_album" preferences, through a
 * single eagerly created instance. init binds the preferences from an activity, and the
 * package-private saveGesture and matches use them, so init must come first. isLockSet opens the
 * preferences itself from any context, so it works without init. showUnlock and showSetLock start
 * GestureUnlockActivity with EXTRA_SET_LOCK set to false or true.
 */
package player.weofas.shipin.activty;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

/**
 * Keeps the private album's gesture in SharedPreferences and opens the gesture screen to set or to
 * check it.
 */
public class PrivateAlbumManager {
    public static final String EXTRA_SET_LOCK = "setLock";
    private static final String PREFS = "private_album";
    private static final String KEY_GESTURE = "gesture";
    private static final PrivateAlbumManager instance = new PrivateAlbumManager();
    private SharedPreferences prefs;

    public static PrivateAlbumManager getInstance() {
        return instance;
    }

    public void init(Activity activity) {
        prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public boolean isLockSet(Context context) {
        // The lock counts as set as soon as any gesture has been stored, whatever its value.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).contains(KEY_GESTURE);
    }

    public void showUnlock(Activity activity) {
        open(activity, false);
    }

    public void showSetLock(Activity activity) {
        open(activity, true);
    }

    void saveGesture(String gesture) {
        prefs.edit().putString(KEY_GESTURE, gesture).apply();
    }

    boolean matches(String gesture) {
        // With nothing saved, getString returns null and equals(null) is false, so no gesture
        // matches before a lock is set; the drawn gesture itself must not be null.
        return gesture.equals(prefs.getString(KEY_GESTURE, null));
    }

    private void open(Activity activity, boolean setLock) {
        activity.startActivity(new Intent(activity, GestureUnlockActivity.class).putExtra(EXTRA_SET_LOCK, setLock));
    }
}
