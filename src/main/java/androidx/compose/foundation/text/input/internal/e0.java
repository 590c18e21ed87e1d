/*
 * Creates a fresh deletion request builder for measurement data; the other static method has an
 * empty body.
 */
package androidx.compose.foundation.text.input.internal;

import android.adservices.measurement.DeletionRequest;

public final class e0 {
    public static DeletionRequest.Builder b() {
        return new DeletionRequest.Builder();
    }

    public static void f() {
    }
}
