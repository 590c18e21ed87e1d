/*
 * Request body that pairs the current location with local suggestion references, serialized by
 * Gson under keys that differ from the property names.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import com.google.gson.annotations.SerializedName

data class RemoteAiMerchantSuggestionsRequestDto(
    @SerializedName("currentLocation")
    val setLocationDto: SetLocationDto,

    @SerializedName("localSuggestionsRef")
    val localSuggestionRefDto: List<LocalSuggestionRefDto>,
)
