/*
 * Carries a username and password as the JSON fields "username" and "password" for Gson, with
 * plain accessors. Because the class is Serializable, both strings are also included whenever an
 * instance goes through Java serialization.
 */
package at.calnoren.bssbase.data.entities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class BssUsernamePassword extends BssJsonEntity implements Serializable {

    /**
     * Fixed serialization version id; changing it breaks deserialization of previously serialized
     * instances.
     */
    public static final long serialVersionUID = -163563036458905971L;

    static {
        new Companion();
    }

    @SerializedName("password")
    private String password;

    @SerializedName("username")
    private String username;
    public final String getPassword() {
        return this.password;
    }

    public final String getUsername() {
        return this.username;
    }

    public final void setPassword(String password) {
        this.password = password;
    }

    public final void setUsername(String username) {
        this.username = username;
    }

    public static final class Companion {
    }
}
