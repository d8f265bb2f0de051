/*
 * Reads the context's DisplayMetrics on each call and converts between pixels and
 * density-independent pixels by dividing by density.
 */
package player.weofas.shipin.dislike;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen sizes in px and dp, from the context's display metrics.
 */
public class ScreenUtils {

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static float getDpWidth(Context context) {
        // For example, 1080 px wide at density 3.0 gives 360 dp.
        return metrics(context).widthPixels / metrics(context).density;
    }

    public static int getPxWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getPxHeight(Context context) {
        return metrics(context).heightPixels;
    }

    /**
     * Converts the given px value, not the screen height: 320 px at density 2.0 gives 160 dp.
     */
    public static float getDpHeight(Context context, int px) {
        return px / metrics(context).density;
    }
}
