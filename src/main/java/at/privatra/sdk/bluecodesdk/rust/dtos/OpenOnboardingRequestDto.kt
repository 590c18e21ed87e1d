/*
 * Holds an optional bic and parses one from JSON.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import at.privatra.sdk.bluecodesdk.rust.extenstions.tryFromJsonToClass
import com.google.gson.annotations.SerializedName

data class OpenOnboardingRequestDto(
    @SerializedName("bic") val bic: String? = null,
) {

    /**
     * Ignores the receiver; null JSON or a failed parse gives a request with null bic.
     */
    fun fromJson(json: String?): OpenOnboardingRequestDto {
        json?.let {
            return it.tryFromJsonToClass(OpenOnboardingRequestDto::class.java) ?: OpenOnboardingRequestDto()
        } ?: return OpenOnboardingRequestDto()
    }
}
