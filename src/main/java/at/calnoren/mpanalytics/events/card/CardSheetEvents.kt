package at.calnoren.mpanalytics.events.card

import at.calnoren.mpanalytics.PageView

/** Why the image source sheet of the card editor closed. */
enum class CardSheetCloseReason { Dismissed }

/** The image source sheet of the card editor opened. */
class CardSheetOpenedEvent(target: PageView) : PageView("card_sheet_opened", "target" to target.name)

/** The image source sheet of the card editor closed. */
class CardSheetClosedEvent(target: PageView, reason: CardSheetCloseReason) :
    PageView("card_sheet_closed", "target" to target.name, "reason" to reason.name.lowercase())
