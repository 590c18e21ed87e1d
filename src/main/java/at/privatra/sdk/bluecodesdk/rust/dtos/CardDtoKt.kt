/*
 * Converts token-layer card objects into this package's DTOs. Card states map by name, and
 * barcodes gain their card ID and an expiry in epoch milliseconds. A card gets empty strings or
 * placeholder barcodes where its values are missing.
 */
@file:JvmName("CardDtoKt")

package at.privatra.sdk.bluecodesdk.rust.dtos

import at.privatra.sdk.bluecodesdk.utils.tryOrNull
import at.privatra.sdk.core.BCDateTimeUtil
import at.privatra.sdk.token.BCBarcode
import at.privatra.sdk.token.BCCard
import at.privatra.sdk.token.BCCardState

import java.util.TimeZone

fun BCCardState.toDto(): CardState {
    // There is no else branch, so a new BCCardState value fails compilation until it is mapped
    // here.
    return when (this) {
        BCCardState.ACTIVE -> CardState.ACTIVE
        BCCardState.DELETED -> CardState.DELETED
        BCCardState.ONBOARDING -> CardState.ONBOARDING
        BCCardState.PREVIEW -> CardState.PREVIEW
        BCCardState.SUSPENDED -> CardState.SUSPENDED
    }
}

fun BCBarcode.toDto(cardId: String): BarcodeDto {
    // A null validUtil, or a parse that yields null, leaves the expiry null.
    return BarcodeDto(
        cardId,
        this.onlineLongCode,
        this.shortCode,
        this.portalUrl,
        this.validUtil?.let { tryOrNull { parseUtcToMillis(it) } },
        this.codeType
    )
}

/**
 * A missing barcode becomes a BarcodeDto that holds only the card reference.
 */
fun BCCard.toDto(
    barcode: BarcodeDto?,
    apBarcode: BarcodeDto?
) = CardDto(
    cardId = reference,
    contractId = contractId,
    onboardingPortalUrl = onboardingPortalUrl ?: "",
    displayName = displayName ?: "",
    showLogo = isShowPrivatraLogo,
    codeColor = barcodeColor,
    state = state.toDto(),
    issuer = IssuerDto(
        name,
        country,
        null,
        null,
        logoUrl
    ),
    overlay = overlay?.toDto(),
    barcode = barcode ?: BarcodeDto(reference, null, null, null, null, null),
    apBarcode = apBarcode ?: BarcodeDto(reference, null, null, null, null, null),
    timestamp = timeStamp,
    isApBarcodeEnabled = isApBarcodeEnabled,
    isNfcPaymentSupported = isNfcPaymentSupported,
    nfcState = nfcState,
    isSddContract = isSddContract,
    isDmsPaymentSupported = isDmsPaymentSupported,
    isPrepaid = isPrepaid
)

/**
 * Sets UTC on the shared formatter before parsing, so the text is not read in the device's time
 * zone.
 */
private fun parseUtcToMillis(value: String): Long? =
    BCDateTimeUtil.DATE_FORMAT_SHORT_UTC
        .apply { timeZone = TimeZone.getTimeZone("UTC") }
        .parse(value)?.time
