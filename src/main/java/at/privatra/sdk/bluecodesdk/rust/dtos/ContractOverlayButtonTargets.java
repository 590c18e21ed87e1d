/*
 * Button targets read from JSON by Gson. Each constant's wire string is given by its
 * @SerializedName, for example "deepLink" for DEEPLINK.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos;

import com.google.gson.annotations.SerializedName;

public enum ContractOverlayButtonTargets {
    @SerializedName("none")
    NONE,
    @SerializedName("internal")
    INTERNAL,
    @SerializedName("external")
    EXTERNAL,
    @SerializedName("deepLink")
    DEEPLINK,
    @SerializedName("unknownTarget")
    UNKNOWN_TARGET
}
