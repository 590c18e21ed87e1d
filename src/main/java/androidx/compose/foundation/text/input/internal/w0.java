/*
 * Makes a create credential request builder always send app info to the provider, and wraps a
 * slice as a create entry.
 */
package androidx.compose.foundation.text.input.internal;

import android.app.slice.Slice;
import android.credentials.CreateCredentialRequest;
import android.service.credentials.CreateEntry;

public final class w0 {
    public static CreateCredentialRequest.Builder d(CreateCredentialRequest.Builder builder) {
        return builder.setAlwaysSendAppInfoToProvider(true);
    }

    public static CreateEntry e(Slice slice) {
        return new CreateEntry(slice);
    }
}
