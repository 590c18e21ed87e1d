/*
 * Wraps a single non-null message string in an immutable value.
 */
package at.calnoren.mpccore.repo.models

data class MPCCardBonusProgram(
    val message: String
)
