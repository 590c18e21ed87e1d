/*
 * Holds the color settings of the welcome theme that WelcomeConfigDto.theme refers to, with each
 * color kept as a nullable string. Gson reads every field from the JSON key of the same name and
 * leaves a field null when its key is absent.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import com.google.gson.annotations.SerializedName

data class WelcomeThemeDto(
    @SerializedName("viewBackgroundColor")
    val viewBackgroundColor: String?,

    @SerializedName("primaryColor")
    val primaryColor: String?,

    @SerializedName("secondaryColor")
    val secondaryColor: String?,

    @SerializedName("buttonTextColor")
    val buttonTextColor: String?
)
