/*
 * Reads screen metrics through the application context held by BssBundleSettings and converts
 * between density-independent units and pixels. Nothing is cached; each call queries the current
 * resources and display.
 */
package at.calnoren.bssbase.utils;

import android.app.Activity;
import android.view.WindowManager;

import at.calnoren.bssbase.data.BssBundleSettings;

public class BssDisplayUtil {
    /**
     * One constant for each of the four display rotation values, in the order of rotation 0 to 3.
     */
    public enum BsScreenOrienation {
        PORTRAIT,
        LANDSCAPE,
        INVERSE_PORTRAIT,
        INVERSE_LANDSCAPE
    }

    ;

    /**
     * Full display height minus the status bar. For example, 1920 pixels with a 72-pixel status
     * bar gives 1848. Width gets no such reduction.
     */
    public static int getDisplayHeight() {
        return BssBundleSettings.getApplicationContext().getResources().getDisplayMetrics().heightPixels - getStatusBarHeight();
    }

    public static int getDisplayWidth() {
        return BssBundleSettings.getApplicationContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static BsScreenOrienation getDisplayOrientation() {
        // Rotation counts quarter turns from the device's natural orientation, so a device whose
        // natural orientation is landscape reports PORTRAIT when held in landscape. Any value
        // outside 0 to 2 falls to INVERSE_LANDSCAPE.
        switch (((WindowManager) BssBundleSettings.getApplicationContext().getSystemService(Activity.WINDOW_SERVICE)).getDefaultDisplay().getRotation()) {
            case 0:
                return BsScreenOrienation.PORTRAIT;
            case 1:
                return BsScreenOrienation.LANDSCAPE;
            case 2:
                return BsScreenOrienation.INVERSE_PORTRAIT;
            default:
                return BsScreenOrienation.INVERSE_LANDSCAPE;
        }
    }

    public static float getDensity() {
        return BssBundleSettings.getApplicationContext().getResources().getDisplayMetrics().density;
    }

    public static int getDensityDpi() {
        return BssBundleSettings.getApplicationContext().getResources().getDisplayMetrics().densityDpi;
    }

    public static int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform's status bar dimension by name. If the resource is absent, the id
        // is 0 and the height is reported as 0.
        int resourceId = BssBundleSettings.getApplicationContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = BssBundleSettings.getApplicationContext().getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * DPI => PX
     *
     * @param dpi Die zu wandelnde DPI
     * @return Die DPI in PX
     */
    public static int DPI2PX(int dpi) {
        // Rounds to the nearest whole pixel by adding 0.5 before truncating: at density 1.5, 7
        // gives 10.5 + 0.5, which is 11.
        return (int) (dpi * getDensity() + 0.5f);
    }

    /**
     * PX => DPI
     *
     * @param px Die zu wandelnden PX
     * @return Die PX in DPI
     */
    public static int PX2DPI(int px) {
        // Same rounding in the other direction: at density 1.5, 11 pixels give 7.33 + 0.5, which
        // truncates to 7.
        return (int) (px / getDensity() + 0.5f);
    }
}
