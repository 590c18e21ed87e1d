/*
 * Pairs a permission type with a boolean result for that permission.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

data class PermissionResultDto(
    val permissionType: PermissionTypeDto,
    val value: Boolean,
)
