/*
 * Wraps a single permission type for Gson to read or write under the key permissionType.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import com.google.gson.annotations.SerializedName

data class PermissionRequestDto(
    @SerializedName("permissionType") val permissionType: PermissionTypeDto,
)
