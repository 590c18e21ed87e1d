/*
 * Attaches the calling app's info to a begin-get-credential request builder; the builder is
 * changed in place and nothing is returned.
 */
package androidx.compose.foundation.text.input.internal;

import android.service.credentials.BeginGetCredentialRequest;
import android.service.credentials.CallingAppInfo;

public final class n {
    public static void c(final BeginGetCredentialRequest.Builder builder, final CallingAppInfo callingAppInfo) {
        builder.setCallingAppInfo(callingAppInfo);
    }
}
