/*
 * Holds a points count paired with a reference string.
 */
package at.calnoren.mpccore.repo.models

data class MPCBalance(
    val reference: String,
    val points: Int
)
