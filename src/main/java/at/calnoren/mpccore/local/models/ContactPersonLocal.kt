/*
 * Holds optional contact details; all three fields default to null.
 */
package at.calnoren.mpccore.local.models

data class ContactPersonLocal(
    val name: String? = null,
    val phoneNumber: String? = null,
    val emailAddress: String? = null
)
