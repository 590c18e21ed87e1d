/*
 * Records one event: which action happened, on which object id, and when; the list index and
 * left/right screen position are nullable.
 */
package at.calnoren.mpccore.repo.models

import kotlinx.datetime.Instant

data class MPCLog(
    val action: Action,
    val loggedObjectId: String,
    val timestamp: Instant,
    val itemDisplayedListIndex: Int?,
    val itemDisplayedScreenPosition: ItemDisplayedScreenPosition?
) {
    enum class Action {
        CARD_DETAILS_SHOWN,
        ITEM_DETAILS_SHOWN,
        CONTENT_ELEMENT_DETAILS_SHOWN,
        ITEM_DISPLAYED,
        INSURANCE_DETAILS_SHOWN
    }

    enum class ItemDisplayedScreenPosition {
        LEFT,
        RIGHT
    }
}
