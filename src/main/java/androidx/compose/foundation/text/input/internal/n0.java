/*
 * Returns a new ad selection config builder each time it is called.
 */
package androidx.compose.foundation.text.input.internal;

import android.adservices.adselection.AdSelectionConfig;

public final class n0 {
    public static AdSelectionConfig.Builder a() {
        return new AdSelectionConfig.Builder();
    }
}
