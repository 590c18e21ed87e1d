/*
 * Holds a card and its number for a number view, reading a null number as an empty string, with a
 * loading flag that starts true.
 */
package at.calnoren.gui.activity.card.detail.viewmodels

import androidx.lifecycle.MutableLiveData
import at.calnoren.gui.activity.base.BaseViewModel
import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCCard
import at.calnoren.presentation.RequestRelay
import at.calnoren.presentation.navigation.NavigationRequest2

class CardNumberViewModel(
    val navigationRequest: RequestRelay<NavigationRequest2>,
    @JvmField val card: MPCCard
) : BaseViewModel() {

    @JvmField val cardNumber: String = card.cardNumber.orEmpty()
    @JvmField val loading = MutableLiveData(true)

}
