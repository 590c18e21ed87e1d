/*
 * Overlay types read from JSON by Gson, with "unknownOverlayType" as a named fallback.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos;

import com.google.gson.annotations.SerializedName;

public enum ContractOverlayTypes {
    @SerializedName("warning")
    WARNING,
    @SerializedName("blocker")
    BLOCKER,
    @SerializedName("unknownOverlayType")
    UNKNOWN_OVERLAY_TYPE
}
