/*
 * Sets the remote credential entry on a begin-get credential response builder in place, returning
 * nothing to the caller.
 */
package androidx.compose.foundation.text.input.internal;

import android.service.credentials.BeginGetCredentialResponse;
import android.service.credentials.RemoteEntry;

public final class s {
    public static void b(BeginGetCredentialResponse.Builder builder, RemoteEntry remoteEntry) {
        builder.setRemoteCredentialEntry(remoteEntry);
    }
}
