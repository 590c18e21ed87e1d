/*
 * Raises a window's brightness and later restores it, keeping the captured system brightness and
 * its mode in two static fields between calls. setBrightnessToMax reads the system values only
 * while either field is unset, so repeated calls keep the first captured pair. resetBrightness
 * applies that pair and clears both fields for the next capture. Only the window's attributes
 * change, never the system setting.
 */
package at.privatra.sdk.bluecodesdk.presentation.viewservices.brightness;

import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

public final class ScreenBrightnessServiceKt {
    /**
     * -1 means not captured; a captured brightness is scaled by dividing by 255.
     */
    public static int savedBrightness = -1;
    public static int savedBrightnessMode = -1;

    public static final void resetBrightness(Window window) {
        int brightness = savedBrightness;
        int mode = savedBrightnessMode;
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Mode 1 is automatic brightness: hand control back to the system
        if (mode == 1) {
            attributes.screenBrightness = -1.0F;
        } else {
            // Example: a saved 128 gives 128 / 255 ≈ 0.50; with nothing captured, -1 gives a
            // negative value, which the window treats as no override.
            attributes.screenBrightness = brightness / 255.0F;
        }
        window.setAttributes(attributes);
        savedBrightness = -1;
        savedBrightnessMode = -1;
    }

    public static final void setBrightnessToMax(Window window) {
        // If only the first read succeeds, the mode stays -1, so the next call reads both values
        // again.
        if (savedBrightness < 0 || savedBrightnessMode < 0) {
            try {
                savedBrightness = Settings.System.getInt(window.getContext().getContentResolver(), "screen_brightness");
                savedBrightnessMode = Settings.System.getInt(window.getContext().getContentResolver(), "screen_brightness_mode");
            } catch (Settings.SettingNotFoundException e) {
                // Missing settings leave the saved values unset
            }
        }
        // A floor of 68: saved 30 gives 68 / 255 ≈ 0.27, saved 200 gives 200 / 255 ≈ 0.78, and an
        // uncaptured -1 also gives 68.
        int max = Math.max(savedBrightness, 68);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.screenBrightness = max / 255.0F;
        window.setAttributes(attributes);
    }
}
