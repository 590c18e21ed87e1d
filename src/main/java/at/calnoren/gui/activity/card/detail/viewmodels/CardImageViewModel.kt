/*
 * Wraps a catalog element's front and back images as image sources for display. It also derives a
 * back-image flag and an aspect ratio from whether a back image exists, and its loading flag
 * starts true.
 */
package at.calnoren.gui.activity.card.detail.viewmodels

import androidx.lifecycle.MutableLiveData
import at.calnoren.common.image.ImageSource
import at.calnoren.gui.activity.base.BaseViewModel
import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCCatalogElement
import at.calnoren.presentation.RequestRelay
import at.calnoren.presentation.navigation.NavigationRequest2

class CardImageViewModel(
    val navigationRequest: RequestRelay<NavigationRequest2>,
    val catalogElement: MPCCatalogElement
) : BaseViewModel() {
    @JvmField val loading = MutableLiveData(true)
    val frontImage = ImageSource.CatalogElementImage(catalogElement.getFrontImage())
    val backImage = ImageSource.CatalogElementImage(catalogElement.getBackImage())
    val hasBackImage: Boolean = catalogElement.getBackImage() != null
    /**
     * Example: a card with a back image gets 0.5, and one without a back image gets 1.
     */
    val aspectRatio: Float = if (hasBackImage) 0.5f else 1f
}
