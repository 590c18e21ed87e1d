/*
 * Holds English and German translation sets; validate runs the check of each present set and skips
 * a language that is null.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import com.google.gson.annotations.SerializedName

data class NativeUiTranslationProviderDto(
    @SerializedName(value = "en")
    val en: NativeTranslationDto?,
    @SerializedName(value = "de")
    val de: NativeTranslationDto?,
) {
    fun validate() {
        en?.validate()
        de?.validate()
    }

    companion object
}
