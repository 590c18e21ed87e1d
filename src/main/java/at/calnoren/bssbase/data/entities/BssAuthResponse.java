/*
 * Login result that Gson fills from the JSON keys accessToken, refreshToken and externalUsername.
 * Callers read the tokens through the getters, and the setters let them be changed in place. It is
 * Serializable with a fixed serialVersionUID.
 */
package at.calnoren.bssbase.data.entities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class BssAuthResponse extends BssJsonEntity implements Serializable
{
    public static final long serialVersionUID = -7744350816247701610L;

    /**
     * These strings must match the server's JSON keys exactly. Renaming the Java field is
     * harmless, but changing the string leaves the field null after parsing.
     */
    @SerializedName("accessToken")
    private String accessToken;

    @SerializedName("refreshToken")
    private String refreshToken;

    @SerializedName("externalUsername")
    private String externalUsername;

    public final String getAccessToken() {
        return this.accessToken;
    }

    public final String getExternalUsername() {
        return this.externalUsername;
    }

    public final String getRefreshToken() {
        return this.refreshToken;
    }

    public final void setAccessToken(String str) {
        this.accessToken = str;
    }

    public final void setExternalUsername(String str) {
        this.externalUsername = str;
    }

    public final void setRefreshToken(String str) {
        this.refreshToken = str;
    }

    public static final class Companion {
    }

    static {
        new Companion();
    }
}
