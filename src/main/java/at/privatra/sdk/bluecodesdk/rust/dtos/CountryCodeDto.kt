/*
 * Carries a single country code string, which may be null.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

data class CountryCodeDto(
    val iso31661Alpha2CountryCode: String?,
)
