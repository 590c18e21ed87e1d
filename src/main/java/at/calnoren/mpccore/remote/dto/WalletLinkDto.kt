/*
 * Carries one optional link string, null when the JSON has no "link" key.
 */
package at.calnoren.mpccore.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class WalletLinkDto(@SerialName("link") val link: String? = null)
