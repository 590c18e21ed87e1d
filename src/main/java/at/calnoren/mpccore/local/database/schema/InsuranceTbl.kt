/*
 * Holds one insurance record as plain string columns; nullable columns are optional details, while
 * the other five are always required.
 */
package at.calnoren.mpccore.local.database.schema

/**
 * As a data class, two rows with equal values in every column compare equal and share a hash code.
 */
data class InsuranceTbl(
    val publicId: String,
    val type: String,
    val customName: String?,
    val notes: String?,
    val customBackImage: String?,
    val insuranceType: String,
    val policyNumber: String?,
    val insuranceKind: String,
    val customServiceHotline: String?,
    val cpName: String?,
    val cpPhoneNumber: String?,
    val cpEmailAddress: String?
)
