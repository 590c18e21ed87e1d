package at.privatra.sdk.core;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.WindowManager;

/**
 * Display helpers that read the current Resources; sizes are in pixels unless a name says
 * otherwise.
 */
public class BCDisplayUtil
{
    public enum BCScreenOrientation { PORTRAIT, LANDSCAPE, INVERSE_PORTRAIT, INVERSE_LANDSCAPE }

    public static int getDisplayHeight(Context context)
    {
        // Height leaves out the status bar. For example, 1920 px with a 63 px bar gives 1857.
        // Width below is not reduced.
        int statusBarHeight = getStatusBarHeight(context);
        return context.getResources().getDisplayMetrics().heightPixels - statusBarHeight;
    }

    public static int getDisplayWidth(Context context)
    {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static BCScreenOrientation getDisplayOrientation(Context context)
    {
        int rotation = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
        switch(rotation)
        {
            case Surface.ROTATION_0 : return BCScreenOrientation.PORTRAIT;
            case Surface.ROTATION_90 : return BCScreenOrientation.LANDSCAPE;
            case Surface.ROTATION_180 : return BCScreenOrientation.INVERSE_PORTRAIT;
            case Surface.ROTATION_270 : return BCScreenOrientation.INVERSE_LANDSCAPE;
        }
        // Any rotation outside the four Surface constants also reports INVERSE_LANDSCAPE.
        return BCScreenOrientation.INVERSE_LANDSCAPE;
    }

    public static float getDensity(Context context)
    {
        final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.density;
    }

    public static int getStatusBarHeight(Context context)
    {
        int result = 0;
        // getIdentifier returns 0 when the platform defines no such dimen, so the height then
        // stays 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");

        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Convert dpi to px, rounded to the nearest pixel.
     * @param value the value to convert
     * @return the current screen px value for "value" argument
     */
    public static int DPI2PX(Context context, int value)
    {
        // Adding 0.5 before the cast rounds to the nearest pixel for non-negative input. For
        // example, 10 dp at density 2.625 is 26.25, which gives 26. Negative results truncate
        // toward zero.
        return (int) (value * getDensity(context) + 0.5f);
    }
    /**
     * Convert px to dpi, rounded to the nearest dpi.
     * @param value the value to convert
     * @return the current screen dpi value for "value" argument
     */
    public static int PX2DPI(Context context, int value)
    {
        // Same rounding as DPI2PX. For example, 100 px at density 2.625 is 38.1, which gives 38.
        return (int) (value / getDensity(context) + 0.5f);
    }

    public static int getFraction (final Context context, int id)
    {
        // Base 100 turns a "25%" resource into 25, so fraction is 0.25 and a 1080 px wide display
        // yields 270. A "%p" value is scaled by pbase 1 instead and comes out 100 times smaller.
        float fraction = context.getResources().getFraction(id, 100, 1) / 100.0f;
        return Math.round(fraction * getDisplayWidth(context));
    }

}
