/*
 * Serializable lottery terms link carrying an id, a label, a url and a required flag.
 */
package at.calnoren.mpccore.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class TermsAndConditionLotteryLinkDto(val id: Int, val label: String, val url: String, val required: Boolean)
