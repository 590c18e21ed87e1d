/*
 * Two builder-style helpers: enabling identity sharing on broadcast options, and adding a create
 * entry to a begin-create credential response.
 */
package androidx.compose.foundation.text.input.internal;

import android.app.BroadcastOptions;
import android.service.credentials.BeginCreateCredentialResponse;
import android.service.credentials.CreateEntry;

public final class s0 {
    /**
     * Returns what the setter returns, so callers can keep chaining further options.
     */
    public static BroadcastOptions c(BroadcastOptions broadcastOptions) {
        return broadcastOptions.setShareIdentityEnabled(true);
    }

    public static void g(BeginCreateCredentialResponse.Builder builder, CreateEntry createEntry) {
        builder.addCreateEntry(createEntry);
    }
}
