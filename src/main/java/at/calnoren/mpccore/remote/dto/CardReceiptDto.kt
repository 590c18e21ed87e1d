/*
 * Serializable wrapper carrying one qrCode string as its only field.
 */
package at.calnoren.mpccore.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class CardReceiptDto(
    val qrCode:String
)
