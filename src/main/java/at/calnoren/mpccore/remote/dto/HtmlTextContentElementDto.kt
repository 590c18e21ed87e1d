/*
 * Content element variant holding HTML text plus the shared id, name and type.
 */
package at.calnoren.mpccore.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class HtmlTextContentElementDto(
    override val id: String,
    override val name: String,
    override val type: String,
    val htmlText: String
): ContentElementDto
