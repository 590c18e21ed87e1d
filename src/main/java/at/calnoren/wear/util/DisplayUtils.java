/*
 * A holder with a private constructor. getDisplaySize returns [width, height] in pixels as floats,
 * so callers can divide without casting.
 */
package at.calnoren.wear.util;

import android.content.Context;
import android.util.DisplayMetrics;

public final class DisplayUtils {
    private DisplayUtils() {
    }

    /** Width and height of the display, in pixels. */
    public static float[] getDisplaySize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new float[]{metrics.widthPixels, metrics.heightPixels};
    }
}
