/*
 * Requests an image detail screen for an element, with a back-image flag.
 */
package at.calnoren.presentation.navigation

import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCCatalogElement

class ImageDetailRequest(
    val catalogElement: MPCCatalogElement,
    val showBackImage: Boolean
) : NavigationRequest2()
