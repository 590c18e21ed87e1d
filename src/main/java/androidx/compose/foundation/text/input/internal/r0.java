/*
 * Sets the remote create entry on a begin-create credential response builder; the other method's
 * body is empty.
 */
package androidx.compose.foundation.text.input.internal;

import android.service.credentials.BeginCreateCredentialResponse;
import android.service.credentials.RemoteEntry;

public final class r0 {
    public static void e() {
    }

    public static void f(BeginCreateCredentialResponse.Builder builder, RemoteEntry remoteEntry) {
        builder.setRemoteCreateEntry(remoteEntry);
    }
}
