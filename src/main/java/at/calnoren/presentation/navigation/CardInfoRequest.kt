/*
 * Navigation request carrying the card whose info screen opens.
 */
package at.calnoren.presentation.navigation

import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCCard

class CardInfoRequest(
    val card: MPCCard
) : NavigationRequest2()
