/*
 * Sets the origin string on a platform get-credential request builder.
 */
package androidx.credentials;

public final class h {
    public static void c(android.credentials.GetCredentialRequest.Builder builder, String str) {
        builder.setOrigin(str);
    }
}
