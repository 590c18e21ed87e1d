/*
 * Navigation request carrying the card whose number detail screen opens.
 */
package at.calnoren.presentation.navigation

import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCCard

class CardNumberRequest(
    val card: MPCCard
) : NavigationRequest2()
