/*
 * Carries the mobile client id, user and type of a forgot-password request, which Gson writes
 * under the keys mobileClientId, user and type.
 */
package at.calnoren.bssbase.data.entities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Represents the credentials for a forgot password request.
 */
public final class BssForgotPWCredentials extends BssJsonEntity implements Serializable {

    public static final long serialVersionUID = 3610376505833341773L;

    @SerializedName("mobileClientId")
    private String mobileClientId;

    @SerializedName("user")
    private String user;

    @SerializedName("type")
    private String type;

    static {
        new Companion();
    }

    /**
     * The no-argument form gives Gson a constructor to call before it fills the fields from JSON.
     */
    public BssForgotPWCredentials() {
    }

    /**
     * The argument order is mobileClientId, type, user, unlike the field order. All three are
     * Strings, so passing user and type swapped compiles and silently sends the wrong values.
     */
    public BssForgotPWCredentials(String mobileClientId, String type, String user) {
        this.mobileClientId = mobileClientId;
        this.type = type;
        this.user = user;
    }

    public final String getMobileClientId() {
        return mobileClientId;
    }

    public final String getType() {
        return type;
    }

    public final String getUser() {
        return user;
    }

    public final void setMobileClientId(String mobileClientId) {
        this.mobileClientId = mobileClientId;
    }

    public final void setType(String type) {
        this.type = type;
    }

    public final void setUser(String u) {
        this.user = u;
    }

    public static final class Companion {}
}
