package at.calnoren.gui.activity.urlscheme

import at.calnoren.mpccore.local.database.schema.CardQueries
import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCCard

/**
 * Kind 0 expects an MPCCard; any other kind expects a function to pass on.
 */
class CardFilterFunction(val kind: Int) : (Any?) -> Any? {
    // Kind 0 tells whether a card's type is inactive; any other kind hands the mapper to CardQueries.
    override fun invoke(p1: Any?): Any? = when (kind) {
        // A non-card argument throws ClassCastException; true means the type is inactive.
        0 -> !(p1 as MPCCard).cardType.active
        else -> CardQueries.createMapper(p1 as (Any?) -> Any?)
    }
}
