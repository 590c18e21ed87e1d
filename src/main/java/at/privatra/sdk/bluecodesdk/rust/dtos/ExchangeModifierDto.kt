/*
 * Holds one exchange modifier's integer amount and divider, along with its formatted text and
 * currency.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

data class ExchangeModifierDto(
    val name: String,
    val valueType: String,
    val paymentScheme: String,
    val amount: Int,
    val amountDivider: Int,
    val formattedAmount: String,
    val currency: String,
    val currencySymbol: String,
)
