/*
 * Builds credential and ad platform objects: metadata on an ad entry, a clear-credential-state
 * exception, and adding a credential entry to a get response.
 */
package androidx.compose.foundation.text.input.internal;

import android.adservices.common.AdData;
import android.credentials.ClearCredentialStateException;
import android.service.credentials.BeginGetCredentialResponse;
import android.service.credentials.CredentialEntry;

public final class b0 {
    /**
     * Sets a fixed JSON-like metadata string whose isRealAd flag is false, returning the builder
     * so calls can be chained.
     */
    public static AdData.Builder a(AdData.Builder builder) {
        return builder.setMetadata("{'isRealAd': false}");
    }

    public static ClearCredentialStateException c(String type, String message) {
        return new ClearCredentialStateException(type, message);
    }

    public static void h(BeginGetCredentialResponse.Builder builder, CredentialEntry credentialEntry) {
        builder.addCredentialEntry(credentialEntry);
    }
}
