/*
 * Parses a JSON currency-exchange payload with Gson, then fills in its four display strings from
 * the parsed amounts, dividers, codes and symbols using the formatAmount and fractionDigits
 * extensions. Any values the JSON holds for those formatted keys are always overwritten.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import at.privatra.sdk.bluecodesdk.rust.extenstions.formatAmount
import at.privatra.sdk.bluecodesdk.rust.extenstions.fractionDigits
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder

/**
 * The formatted fields are var so that fromJson can assign them after Gson has built the instance.
 */
data class CurrencyExchangeDto(
    val paymentScheme: String,
    val rate: Double,
    val fromAmount: Int,
    val fromAmountDivider: Int,
    var fromFormattedDefault: String,
    var fromFormattedAmount: String,
    val fromCurrency: String,
    val fromCurrencySymbol: String,
    val toAmount: Int,
    val toAmountDivider: Int,
    var toFormattedDefault: String,
    var toFormattedAmount: String,
    val toCurrency: String,
    val toCurrencySymbol: String
) {
    companion object {
        fun fromJson(value: String?): CurrencyExchangeDto? {
            // A null string returns null without touching Gson.
            return if (value != null) {
                // The naming policy maps each property to an underscore key, so fromAmountDivider
                // is read from from_amount_divider.
                val gsonBuilder =
                    GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                var dto = gsonBuilder.create().fromJson(value, CurrencyExchangeDto::class.java)

                // The default pair is a fixed 100 in the source currency, shown alongside
                // toFormattedDefault, which formats the rate itself in the target currency.
                dto.fromFormattedDefault = 100.formatAmount(
                    currencySymbol = dto.fromCurrencySymbol,
                    currencyCode = dto.fromCurrency,
                    fractionDigits = dto.fromAmountDivider.fractionDigits
                )
                dto.fromFormattedAmount = dto.fromAmount.formatAmount(
                    currencySymbol = dto.fromCurrencySymbol,
                    currencyCode = dto.fromCurrency,
                    fractionDigits = dto.fromAmountDivider.fractionDigits
                )
                // The rate uses a fixed 6 fraction digits instead of the target divider, so small
                // rates are not cut to the currency's digits.
                dto.toFormattedDefault = dto.rate.formatAmount(
                    currencySymbol = dto.toCurrencySymbol,
                    currencyCode = dto.toCurrency,
                    fractionDigits = 6
                )
                dto.toFormattedAmount = dto.toAmount.formatAmount(
                    currencySymbol = dto.toCurrencySymbol,
                    currencyCode = dto.toCurrency,
                    fractionDigits = dto.toAmountDivider.fractionDigits
                )
                dto

            } else null
        }
    }
}
