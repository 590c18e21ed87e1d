package at.calnoren.mpanalytics.events

import at.calnoren.mpanalytics.PageView

/** The action button of a card was tapped. */
class CardTypeEvent(cardTypeId: String?) : PageView("card_action", "card_type" to cardTypeId)
