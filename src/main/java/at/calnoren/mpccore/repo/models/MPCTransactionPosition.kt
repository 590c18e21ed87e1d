/*
 * Immutable value pairing a points count, a nullable posted value and a type with its owning
 * transaction.
 */
package at.calnoren.mpccore.repo.models

data class MPCTransactionPosition(
    val points:Int ,
    val postedValue:Double? ,
    val type: MPCTransactionPositionType,
    val transaction: MPCTransaction,
    val cardAccountPersonalData: MPCCardAccountPersonalData?
)
