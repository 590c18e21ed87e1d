/*
 * Navigation request for the store finder of the card's retailer.
 */
package at.calnoren.presentation.navigation

import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCCard

class CardStorefinderRequest(
    val card: MPCCard
) : NavigationRequest2()
