/*
 * Holds a country's code, name and flag, all declared non-null.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

data class CountryDto(
    val countryCode: String,
    val countryName: String,
    val countryFlag: String,
)
