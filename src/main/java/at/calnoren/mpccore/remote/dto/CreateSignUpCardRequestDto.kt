/*
 * Serializable request body that pairs new card data with its card-type confirmation data.
 */
package at.calnoren.mpccore.remote.dto

import kotlinx.serialization.Serializable

@Serializable data class CreateSignUpCardRequestDto(
    val cardData: CreateCardDto,
    val confirmationData: CardTypeConfirmationRequestDto
)
