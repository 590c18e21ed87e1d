/*
 * Static helpers that construct platform credential types: a clear-state request from a bundle,
 * and a begin-create request from a type string, bundle and calling app info; d does nothing.
 */
package androidx.credentials;

import android.os.Bundle;
import android.service.credentials.BeginCreateCredentialRequest;
import android.service.credentials.CallingAppInfo;

public final class b {
    public static android.credentials.ClearCredentialStateRequest b(Bundle bundle) {
        return new android.credentials.ClearCredentialStateRequest(bundle);
    }

    public static void d() {
    }

    public static BeginCreateCredentialRequest c(String str, Bundle bundle, CallingAppInfo callingAppInfo) {
        return new BeginCreateCredentialRequest(str, bundle, callingAppInfo);
    }
}
