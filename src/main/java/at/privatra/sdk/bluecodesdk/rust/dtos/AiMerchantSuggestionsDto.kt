/*
 * Converts between the SDK's BC types and the JSON DTOs. Incoming request DTOs become BC requests,
 * and BC suggestions with their locations become DTOs for output. Enums cross between the two
 * sides by matching constant names.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import at.privatra.sdk.token.BCAiMerchantSuggestion
import at.privatra.sdk.token.BCAiMerchantSuggestionLocation
import at.privatra.sdk.token.BCAiMerchantSuggestionsRequest
import at.privatra.sdk.token.BCLocation

internal fun SetLocationDto.toBCDto(): BCLocation {
    val locationDto = this
    // Arguments are positional, with longitude passed before latitude and accuracy last.
    return BCLocation(locationDto.longitude, locationDto.latitude, locationDto.accuracy)
}

/**
 * Copies each field one to one, so a null isDeleted or updatedAt stays null.
 */
internal fun BCAiMerchantSuggestionLocation.toDto(): AiMerchantSuggestionLocationDto {
    val merchantSuggestionLocation = this
    return AiMerchantSuggestionLocationDto(
        merchantLocationId = merchantSuggestionLocation.merchantLocationId,
        latitude = merchantSuggestionLocation.latitude,
        longitude = merchantSuggestionLocation.longitude,
        isDeleted = merchantSuggestionLocation.isDeleted,
        updatedAt = merchantSuggestionLocation.updatedAt,
    )
}

/**
 * The map is keyed by merchantLocationId, and with duplicate ids the later entry wins, so refs
 * (A,5) then (A,9) give {A=9}.
 */
internal fun RemoteAiMerchantSuggestionsRequestDto.toBCDto(): BCAiMerchantSuggestionsRequest {
    val suggestionsRequestDto = this
    return BCAiMerchantSuggestionsRequest(
        currentLocation = suggestionsRequestDto.setLocationDto.toBCDto(),
        localSuggestionsRef = HashMap(
            suggestionsRequestDto.localSuggestionRefDto.associate { localSuggestionRef ->
                localSuggestionRef.merchantLocationId to localSuggestionRef.lastUpdate
            }
        ),
    )
}

/**
 * A null countryCode stays null, while a null paymentMethod becomes BARCODE. A name with no
 * matching constant makes valueOf throw IllegalArgumentException. Each location goes through its
 * own toDto.
 */
internal fun BCAiMerchantSuggestion.toDto(): AiMerchantSuggestionDto {
    val aiMerchantSuggestion = this
    return AiMerchantSuggestionDto(
        countryCode = aiMerchantSuggestion.countryCode?.name?.let { CountryCode.valueOf(it) },
        icon = aiMerchantSuggestion.icon,
        merchantName = aiMerchantSuggestion.merchantName,
        merchantInfo = aiMerchantSuggestion.merchantInfo,
        backgroundColor = aiMerchantSuggestion.backgroundColor,
        textColor = aiMerchantSuggestion.textColor,
        vasListingId = aiMerchantSuggestion.vasListingId,
        paymentMethod = aiMerchantSuggestion.paymentMethod?.name?.let { PaymentMethods.valueOf(it) }
            ?: PaymentMethods.BARCODE,
        miniAppUrl = aiMerchantSuggestion.miniAppUrl,
        locations = aiMerchantSuggestion.locations.map { merchantSuggestionLocation -> merchantSuggestionLocation.toDto() },
    )
}
