package at.calnoren.bssbase.data.entities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Refresh token credentials.
 */

@SuppressWarnings("unused")
public final class BssRefreshTokenCredentials extends BssJsonEntity implements Serializable {

  /**
   * Serial version uid.
   */
  public static final long serialVersionUID = -6075605187290820005L;
  /**
   * The mobileClientId.
   */
  @SerializedName("mobileClientId")
  private String mobileClientId;

  /**
   * The token.
   */
  @SerializedName("refreshToken")
  private String refreshToken;

  /**
   * @return the mobileClientId
   */
  public String getMobileClientId() {
    // Both fields start null; nothing in this class checks that they are set.
    return mobileClientId;
  }

  /**
   * @return the refreshToken
   */
  public String getRefreshToken() {
    // Bound to the JSON key "refreshToken", whereas BssRegisterCredentials sends its token under
    // "token".
    return refreshToken;
  }

  /**
   * @param value the mobileClientId to set
   */
  public void setMobileClientId(final String value) {
    this.mobileClientId = value;
  }

  /**
   * @param value the refreshToken to set
   */
  public void setRefreshToken(final String value) {
    this.refreshToken = value;
  }

}
