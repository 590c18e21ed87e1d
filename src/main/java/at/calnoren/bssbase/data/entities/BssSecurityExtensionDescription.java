package at.calnoren.bssbase.data.entities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Server description of an extra authentication step: the auth type that applies, its help and
 * info texts, and a public key for the password.
 */
public final class BssSecurityExtensionDescription extends BssJsonEntity implements Serializable {

    public static final long serialVersionUID = 5480123596765679905L;

    static {
        new Companion();
    }

    @SerializedName("authHelpText")
    private String authHelpText;

    @SerializedName("authInfoText")
    private String authInfoText;

    @SerializedName("authType")
    private BssAuthenticationType authType;

    /**
     * Kept as the raw string from JSON; turning it into a usable key is left to callers.
     */
    @SerializedName("passwordEncryptionPublicKey")
    private String passwordEncryptionPublicKey;

    public final String getAuthHelpText() {
        return this.authHelpText;
    }

    public final String getAuthInfoText() {
        return this.authInfoText;
    }

    public final BssAuthenticationType getAuthType() {
        return this.authType;
    }

    public final String getPasswordEncryptionPublicKey() {
        return this.passwordEncryptionPublicKey;
    }

    public final void setAuthHelpText(String authHelpText) {
        this.authHelpText = authHelpText;
    }

    public final void setAuthInfoText(String authInfoText) {
        this.authInfoText = authInfoText;
    }

    public final void setAuthType(BssAuthenticationType bssAuthenticationType) {
        this.authType = bssAuthenticationType;
    }

    public final void setPasswordEncryptionPublicKey(String passwordEncryptionPublicKey) {
        this.passwordEncryptionPublicKey = passwordEncryptionPublicKey;
    }

    public static final class Companion {
    }
}
