/*
 * Sets the origin on a platform create-credential request builder, and returns a new builder for a
 * join-custom-audience request.
 */
package androidx.credentials;

import android.adservices.customaudience.JoinCustomAudienceRequest;

public final class l {
    public static void b(android.credentials.CreateCredentialRequest.Builder builder, String str) {
        builder.setOrigin(str);
    }

    public static JoinCustomAudienceRequest.Builder a() {
        return new JoinCustomAudienceRequest.Builder();
    }
}
