/*
 * Button actions read from JSON by Gson. Wire names differ from constant names, as with "openUrl"
 * and OPENURL.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos;

import com.google.gson.annotations.SerializedName;

public enum ContractOverlayButtonActions {
    @SerializedName("hide")
    HIDE,
    @SerializedName("onboarding")
    ONBOARDING,
    @SerializedName("openUrl")
    OPENURL,
    @SerializedName("unknownAction")
    UNKNOWN_ACTION
}
