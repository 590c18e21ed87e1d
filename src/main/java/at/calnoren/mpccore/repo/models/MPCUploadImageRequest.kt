/*
 * Holds eight nullable fields with no defaults, so every constructor call must pass each one, even
 * if only null.
 */
package at.calnoren.mpccore.repo.models

data class MPCUploadImageRequest(
    val short: Int?,
    val char: String?,
    val int: Int?,
    val long: Long?,
    val float: Float?,
    val double: Double?,
    val direct: Boolean?,
    val readOnly: Boolean?
)
