/*
 * Returns an ad tech identifier built from a fixed domain string; the other method does nothing.
 */
package androidx.compose.foundation.text.input.internal;

import android.adservices.common.AdTechIdentifier;

public final class c0 {
    public static AdTechIdentifier c() {
        return AdTechIdentifier.fromString("facebook.com");
    }

    public static void g() {
    }
}
