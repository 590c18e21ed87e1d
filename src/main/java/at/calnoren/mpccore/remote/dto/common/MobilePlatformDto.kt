/*
 * Serializable mobile platform constants, each value string matching its name.
 */
package at.calnoren.mpccore.remote.dto.common

import kotlinx.serialization.Serializable

@Serializable
enum class MobilePlatformDto(val value: String) {
	ANDROID("ANDROID"),
	IOS("IOS"),
	WINDOWS_PHONE("WINDOWS_PHONE")
}
