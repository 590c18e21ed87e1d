/*
 * Holds insurance update values: the kind and the back-image operation must be given, while each
 * other field defaults to null.
 */
package at.calnoren.mpccore.repo.models

data class MPCInsuranceUpdate(
    val insuranceKind: MPCInsuranceKind,
    val customName: String? = null,
    val notes: String? = null,
    val customBackImageOperation: MPCCustomImageOperation,
    val policyNumber: String? = null,
    val customServiceHotline: String? = null,
    val contactPerson: MPCContactPerson? = null
)
