/*
 * Starts a web source params builder for the given registration URI.
 */
package androidx.compose.foundation.text.input.internal;

import android.adservices.measurement.WebSourceParams;
import android.net.Uri;

public final class q0 {
    public static WebSourceParams.Builder a(Uri uri) {
        return new WebSourceParams.Builder(uri);
    }
}
