/*
 * Builds a begin-get credential option from id and type with Bundle.EMPTY, matching q's
 * three-argument form given an empty bundle.
 */
package androidx.compose.foundation.text.input.internal;

import android.os.Bundle;
import android.service.credentials.BeginGetCredentialOption;

public final class v {
    public static BeginGetCredentialOption c(String id, String type) {
        return new BeginGetCredentialOption(id, type, Bundle.EMPTY);
    }
}
