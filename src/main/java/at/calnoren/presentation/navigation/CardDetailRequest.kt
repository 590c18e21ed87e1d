/*
 * Navigation request carrying the card whose transaction screen opens.
 */
package at.calnoren.presentation.navigation

import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCCard

class CardDetailRequest(
    val card: MPCCard
) : NavigationRequest2()
