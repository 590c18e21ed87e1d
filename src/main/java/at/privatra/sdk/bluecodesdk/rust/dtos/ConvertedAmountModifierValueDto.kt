/*
 * Pairs a source and a target amount, each given as an integer with its divider, a formatted
 * string, a currency code and a symbol.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

data class ConvertedAmountModifierValueDto(
    val fromAmount: Int,
    val fromAmountDivider: Int,
    val fromFormattedAmount: String,
    val fromCurrency: String,
    val fromCurrencySymbol: String,
    val toAmount: Int,
    val toAmountDivider: Int,
    val toFormattedAmount: String,
    val toCurrency: String,
    val toCurrencySymbol: String,
)
