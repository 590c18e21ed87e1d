/*
 * Creates a get-credential exception from type and message without throwing it, and a new empty
 * begin-get credential response builder.
 */
package androidx.compose.foundation.text.input.internal;

import android.credentials.GetCredentialException;
import android.service.credentials.BeginGetCredentialResponse;

public final class y {
    public static GetCredentialException b(String type, String message) {
        return new GetCredentialException(type, message);
    }

    public static BeginGetCredentialResponse.Builder c() {
        return new BeginGetCredentialResponse.Builder();
    }
}
