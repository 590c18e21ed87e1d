/*
 * Authorisation message types, each paired with its string form. getSerializedName returns that
 * string, for example "authorisation_approved" for APPROVED. All six strings share the
 * "authorisation_" prefix.
 */
package at.privatra.sdk.token;

public enum BCTokenDMSType {
    CONFIRMATION_REQUEST("authorisation_confirmation_request"),
    APPROVED("authorisation_approved"),
    DECLINED_BY_USER("authorisation_declined_by_user"),
    DECLINED_GENERAL("authorisation_declined_general"),
    DECLINED_ISSUER_NOT_SUPPORTED("authorisation_declined_issuer_not_supported"),
    DECLINED_CONFIRMATION_TIMEOUT("authorisation_declined_confirmation_timeout");
    
    private final String serializedName;

    BCTokenDMSType(String str) {
        this.serializedName = str;
    }

    public final String getSerializedName() {
        return this.serializedName;
    }
}
