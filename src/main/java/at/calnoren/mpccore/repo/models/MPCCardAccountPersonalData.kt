/*
 * Carries an optional first name and last name tied to a reference string.
 */
package at.calnoren.mpccore.repo.models

data class MPCCardAccountPersonalData(
    val reference: String,
    val firstName: String?,
    val lastName: String?
)
