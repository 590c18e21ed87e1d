/*
 * Pairs a label with a value, both non-null strings, for a wallet partner.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

data class WalletPartnerLogo(
    val label: String,
    val value: String
)
