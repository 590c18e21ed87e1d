/*
 * Carries an old and a new password as JSON for a password change. An instance is either built
 * empty and filled through the setters, or built in one step with the two-argument constructor.
 */
package at.calnoren.bssbase.data.entities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class BssChangePWCredentials extends BssJsonEntity implements Serializable
{
    public static final long serialVersionUID = 5787974297528778077L;

    @SerializedName("oldPassword")
    private String oldPassword;

    @SerializedName("newPassword")
    private String newPassword;

    /**
     * Gson uses this no-argument constructor when it creates instances.
     */
    public BssChangePWCredentials() {
    }

    public BssChangePWCredentials(String oldPassword, String newPassword) {
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }

    public String getOldPassword()
    {
        return oldPassword;
    }

    public void setOldPassword(String oldPassword)
    {
        this.oldPassword = oldPassword;
    }

    public String getNewPassword()
    {
        return newPassword;
    }

    public void setNewPassword(String newPassword)
    {
        this.newPassword = newPassword;
    }
}
