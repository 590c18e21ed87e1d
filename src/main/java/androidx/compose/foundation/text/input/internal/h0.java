/*
 * Creates a new, empty ad data builder on each call.
 */
package androidx.compose.foundation.text.input.internal;

import android.adservices.common.AdData;

public final class h0 {
    public static AdData.Builder b() {
        return new AdData.Builder();
    }
}
