/*
 * One row of security extension settings, with a non-null id and four nullable text fields.
 */
package at.calnoren.mpccore.local.database.schema

data class SecurityExtensionDescriptionTbl (
    val id: String,
    val authType: String?,
    val authInfoText: String?,
    val authHelpText: String?,
    val passwordEncryptionPublicKey: String?,

)
