// Stand-in for the boot support library: keeps the application's base context once it is attached.
package support.app.boot;

import android.app.Application;
import android.content.Context;

public class BaseContextInstaller {
    private static Context baseContext;

    public static void install(Application application) {
        baseContext = application.getBaseContext();
    }
}
