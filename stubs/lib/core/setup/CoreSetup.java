// Stand-in for the core library's set-up: holds the debug switch, which turns on its logging.
package lib.core.setup;

import android.util.Log;

public class CoreSetup {
    private static boolean debug;

    public static void setDebug(boolean value) {
        debug = value;
        Log.i("CoreSetup", "debug " + debug);
    }
}
