/*
 * Holds the input for creating an insurance: a type id and a kind are required, and every other
 * field is optional and defaults to null.
 */
package at.calnoren.mpccore.repo.models

data class MPCInsuranceCreate(
    val insuranceTypePublicId: String,
    val insuranceKind: MPCInsuranceKind,
    val customName: String? = null,
    val notes: String? = null,
    val customBackImage: ByteArray? = null,
    val policyNumber: String? = null,
    val customServiceHotline: String? = null,
    val contactPerson: MPCContactPerson? = null
)
