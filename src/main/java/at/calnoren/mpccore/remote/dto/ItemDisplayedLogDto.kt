/*
 * Serializable record of an item-displayed log entry; encoding needs a contextual Instant
 * serializer registered, and index and position become null when absent.
 */
package at.calnoren.mpccore.remote.dto

import at.calnoren.mpccore.remote.dto.common.LogActionDto
import kotlinx.datetime.Instant
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ItemDisplayedLogDto(
    val action: LogActionDto,
    val loggedObjectId: String,
    @Contextual
    val timestamp: Instant,
    val itemDisplayedListIndex: Int? = null,
    val itemDisplayedScreenPosition: ItemDisplayedScreenPosition? = null,
) {
    /**
     * Each constant's serial name equals its value string, so both give the same text.
     */
    @Serializable
    enum class ItemDisplayedScreenPosition(val value: String) {
        @SerialName("LEFT")
        LEFT("LEFT"),

        @SerialName("RIGHT")
        RIGHT("RIGHT"),
    }
}
