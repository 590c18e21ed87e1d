/*
 * Groups exchange modifiers applied before and after rate conversion with the original, user and
 * optional converted amounts.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

data class AmountModifiersDto(
    val preExchangeRateModifiers: List<ExchangeModifierDto>,
    val postExchangeRateModifiers: List<ExchangeModifierDto>,
    val originalAmount: AmountModifierValueDto,
    val convertedAmount: ConvertedAmountModifierValueDto?,
    val userAmount: AmountModifierValueDto
)
