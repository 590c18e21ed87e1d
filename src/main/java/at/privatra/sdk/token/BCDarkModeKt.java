/*
 * Decides whether dark mode is active by first checking the app-wide night mode set through
 * AppCompatDelegate and, where none is forced, reading the night bits of the context's current
 * configuration.
 */
package at.privatra.sdk.token;

import android.content.Context;
import android.content.res.Configuration;

import androidx.appcompat.app.AppCompatDelegate;

public final class BCDarkModeKt {

    public static final boolean _access$isDarkMode(Context context) {
        int defaultNightMode = AppCompatDelegate.getDefaultNightMode();
        // Without a mode forced by the app, the system's UI mode decides
        if (defaultNightMode != AppCompatDelegate.MODE_NIGHT_UNSPECIFIED
                && defaultNightMode != AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM) {
            // A mode forced by the app wins over the system setting.
            if (defaultNightMode == AppCompatDelegate.MODE_NIGHT_NO) {
                return false;
            }
            if (defaultNightMode == AppCompatDelegate.MODE_NIGHT_YES) {
                return true;
            }
            // MODE_NIGHT_AUTO_BATTERY falls through to the system UI mode check below. Any other
            // unrecognized value is logged and treated as light mode.
            if (defaultNightMode != AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY) {
                timber.log.a.a_4.d(android.support.v4.media.b.a(AppCompatDelegate.getDefaultNightMode(),
                        "Cant determine night mode, undefined mode detected: "));
                return false;
            }
        }
        // Masking keeps only the night bits of uiMode, so other UI mode flags do not affect the
        // result.
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }
}
