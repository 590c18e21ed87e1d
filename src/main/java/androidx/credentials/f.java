/*
 * Static helpers that create builders: a web trigger registration request from a list of trigger
 * parameters and a destination URI, and a create-credential request from a type and two bundles.
 */
package androidx.credentials;

import android.adservices.measurement.WebTriggerRegistrationRequest;
import android.net.Uri;
import android.os.Bundle;

import java.util.List;

public final class f {
    public static WebTriggerRegistrationRequest.Builder b(List list, Uri uri) {
        return new WebTriggerRegistrationRequest.Builder(list, uri);
    }

    public static android.credentials.CreateCredentialRequest.Builder c(String str, Bundle bundle, Bundle bundle2) {
        return new android.credentials.CreateCredentialRequest.Builder(str, bundle, bundle2);
    }
}
