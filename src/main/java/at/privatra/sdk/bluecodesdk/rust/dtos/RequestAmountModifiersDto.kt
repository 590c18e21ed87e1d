/*
 * Wraps a single string identifier as a data class.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

data class RequestAmountModifiersDto(
    val identifier: String,
)
