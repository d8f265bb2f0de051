// Stand-in for the UI kit's display helper: dp to px by the screen density.
package lib.ui.kit.util;

import android.content.Context;

public class DisplayUtils {

    public static int toPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
