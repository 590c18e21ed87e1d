/*
 * Turns a card's status into a header and a message, both fixed at construction; the loading flag
 * starts true.
 */
package at.calnoren.gui.activity.card.detail.viewmodels

import android.app.Application
import androidx.lifecycle.MutableLiveData
import at.calnoren.common.StringResources
import at.calnoren.gui.activity.base.BaseViewModel
import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCCard

class CardStatusViewModel(application: Application, card: MPCCard) : BaseViewModel() {

    @JvmField val locked: Boolean
    @JvmField val statusHeader: String
    @JvmField val statusMessage: String
    @JvmField val loading = MutableLiveData(true)

    init {
        // Any status other than LOCKED takes the non-locked strings.
        locked = card.status == MPCCard.Status.LOCKED
        statusHeader = application.getString(
            if (locked) StringResources.card_details_status_header_locked else StringResources.common_attention
        )
        // The card's own deactivationMessage wins; only when it is null does the default string
        // for the locked or deactivated case apply.
        statusMessage = card.deactivationMessage ?: application.getString(
            if (locked) StringResources.card_status_locked_default_msg else StringResources.card_status_deactivated_default_msg
        )
    }

}
