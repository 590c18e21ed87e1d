/*
 * Constructs a create-credential exception from type and message, and a credential entry that ties
 * a begin-get option to its display slice.
 */
package androidx.compose.foundation.text.input.internal;

import android.app.slice.Slice;
import android.credentials.CreateCredentialException;
import android.service.credentials.BeginGetCredentialOption;
import android.service.credentials.CredentialEntry;

public final class w {
    /**
     * Returns the exception without throwing it, so the caller chooses whether to throw or report
     * it.
     */
    public static CreateCredentialException a(String type, String message) {
        return new CreateCredentialException(type, message);
    }

    public static CredentialEntry b(BeginGetCredentialOption beginGetCredentialOption, Slice slice) {
        return new CredentialEntry(beginGetCredentialOption, slice);
    }
}
