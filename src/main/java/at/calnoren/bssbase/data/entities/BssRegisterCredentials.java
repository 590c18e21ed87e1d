package at.calnoren.bssbase.data.entities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Register credentials.
 */

@SuppressWarnings("unused")
public class BssRegisterCredentials extends BssJsonEntity implements Serializable {

  /**
   * Serial version uid.
   */
  public static final long serialVersionUID = -4283457423417613380L;

  /**
   * The mobileClientId.
   */
  @SerializedName("mobileClientId")
  private String mobileClientId;

  /**
   * The mobileClientSecret.
   */
  @SerializedName("mobileClientSecret")
  private String mobileClientSecret;

  /**
   * The token.
   */
  @SerializedName("token")
  private String token;

  /**
   * The user.
   */
  @SerializedName("user")
  private String user;

  /**
   * The password.
   */
  @SerializedName("password")
  private String password;

  /**
   * The type.
   */
  @SerializedName("type")
  private String type;

  /**
   * @return the mobileClientId
   */
  public final String getMobileClientId() {
    // The class stays open so BssLoginCredentials can reuse it, but every accessor is final, so a
    // subclass cannot change how a field is read or set.
    return mobileClientId;
  }

  /**
   * @return the mobileClientSecret
   */
  public final String getMobileClientSecret() {
    // BssLoginCredentials adds no fields, so a login request has exactly these six JSON keys.
    return mobileClientSecret;
  }

  /**
   * @return the password
   */
  public final String getPassword() {
    return password;
  }

  /**
   * @return the token
   */
  public final String getToken() {
    return token;
  }

  /**
   * @return the type
   */
  public final String getType() {
    // A free string; no enum limits the values it can take.
    return type;
  }

  /**
   * @return the user
   */
  public final String getUser() {
    return user;
  }

  /**
   * @param value the mobileClientId to set
   */
  public final void setMobileClientId(final String value) {
    this.mobileClientId = value;
  }

  /**
   * @param value the mobileClientSecret to set
   */
  public final void setMobileClientSecret(final String value) {
    this.mobileClientSecret = value;
  }

  /**
   * @param value the password to set
   */
  public final void setPassword(final String value) {
    this.password = value;
  }

  /**
   * @param value the token to set
   */
  public final void setToken(final String value) {
    this.token = value;
  }

  /**
   * @param value the type to set
   */
  public final void setType(final String value) {
    this.type = value;
  }

  /**
   * @param value the user to set
   */
  public final void setUser(final String value) {
    this.user = value;
  }

}
