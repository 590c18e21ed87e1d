/*
 * Static helpers that create platform builders for a begin-create-credential response, web trigger
 * parameters from a URI, and a credential option from a type and two bundles, plus a cast check on
 * an ad selection manager. Each builder method only calls a constructor and returns the new
 * builder for the caller to configure.
 */
package androidx.credentials;

import android.adservices.adselection.AdSelectionManager;
import android.adservices.measurement.WebTriggerParams;
import android.net.Uri;
import android.os.Bundle;
import android.service.credentials.BeginCreateCredentialResponse;

public final class c {
    /** Throws a ClassCastException if the object is not an AdSelectionManager. */
    public static void e(Object obj) {
        AdSelectionManager adSelectionManager = (AdSelectionManager) obj;
    }

    public static BeginCreateCredentialResponse.Builder d() {
        return new BeginCreateCredentialResponse.Builder();
    }

    public static WebTriggerParams.Builder b(Uri uri) {
        return new WebTriggerParams.Builder(uri);
    }

    public static android.credentials.CredentialOption.Builder c(String str, Bundle bundle, Bundle bundle2) {
        return new android.credentials.CredentialOption.Builder(str, bundle, bundle2);
    }
}
