/*
 * Pairs an optional numeric status code with an optional message.
 */
package at.calnoren.mpccore.repo.models

data class MPCStatusData(
    val code: Int?,
    val message: String?
)
