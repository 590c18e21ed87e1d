/*
 * Holds card-type request information decoded with kotlinx.serialization: field descriptions,
 * terms URL, image, advantage texts, and an optional token, numbers, minimum age, logo and
 * encryption key.
 */
package at.calnoren.mpccore.remote.dto

import kotlinx.serialization.Serializable

/**
 * Properties defaulting to null may be absent from the input, while the others must be present or
 * decoding fails.
 */
@Serializable
data class CardTypeRequestInfoDto(
    val fields: List<CardTypeRequestInfoFieldDescriptionDto>,
    val termsAndConditionsUrl: String,
    val image: ImageDto,
    val advantagesSummary: String,
    val advantages: String,
    val requestToken: String? = null,
    val barcodeNumber: String? = null,
    val cardNumber: String? = null,
    val minimumAge: Int? = null,
    val logo: ImageDto? = null,
    val passwordEncryptionPublicKey: String? = null,
)
