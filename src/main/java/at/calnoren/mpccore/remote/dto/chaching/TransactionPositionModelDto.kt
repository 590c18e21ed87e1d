/*
 * Wire model for one transaction position worth some points. postedValue and personal data default
 * to null, so payloads without them still decode.
 */
package at.calnoren.mpccore.remote.dto.chaching

import at.calnoren.mpccore.remote.dto.TransactionDto
import kotlinx.serialization.Serializable

/**
 * One position of a card transaction list; cardAccountPersonalData may be missing.
 */
@Serializable
data class TransactionPositionModelDto(
    val points: Int,
    val postedValue: Double? = null,
    val type: TransactionPositionTypeDto,
    val transaction: TransactionDto,
    val cardAccountPersonalData: CardAccountPersonalDataModelDto? = null,
)

/**
 * Decoded by constant name, so the payload must carry CREDIT or DEBIT exactly.
 */
@Serializable
enum class TransactionPositionTypeDto {
    CREDIT,
    DEBIT,
}
