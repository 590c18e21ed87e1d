/*
 * Maps a BCMerchantSuggestion into MerchantSuggestionDto, filling in defaults where the source
 * leaves a value null.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import at.privatra.sdk.token.BCMerchantSuggestion

/**
 * A null id becomes "unknown-id", so several suggestions without an id share that one id. A null
 * paymentMethod is looked up as "barcode", and a null countryCode skips the lookup and stays null.
 */
internal fun BCMerchantSuggestion.toDto(): MerchantSuggestionDto {
    return MerchantSuggestionDto(
        id = this.id ?: "unknown-id",
        countryCode = this.countryCode?.let { CountryCode.firstOrNull(it) },
        icon = this.icon,
        latitude = this.latitude,
        longitude = this.longitude,
        distance = this.distance,
        merchantName = this.merchantName,
        merchantInfo = this.merchantInfo,
        backgroundColor = this.backgroundColor,
        textColor = this.textColor,
        vasListingId = this.vasListingId,
        paymentMethod = PaymentMethods.firstOrNull(this.paymentMethod ?: "barcode"),
        miniAppUrl = this.miniAppUrl
    )
}
