/*
 * Opens the card detail screen when the view model publishes a card to open, passing the card's
 * public id and its position in the home list, then clears that request.
 */
package at.calnoren.gui.activity.home

import android.content.Intent
import androidx.lifecycle.Observer
import at.calnoren.gui.activity.card.detail.CardDetailActivity
import at.calnoren.gui.activity.home.catalogelement.CatalogElementsViewModel
import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCCard

internal class CardResultObserver(
    private val homeFragment: HomeFragment,
    private val viewModel: CatalogElementsViewModel,
) : Observer<MPCCard?> {
    override fun onChanged(card: MPCCard?) {
        card?.let {
            val intent = Intent(homeFragment.activity, CardDetailActivity::class.java)
            intent.putExtra("CARD_ID", card.publicId)
            // indexOf gives -1 when the card is not among the adapter's items.
            intent.putExtra(
                "CATALOG_ELEMENT_INDEX",
                homeFragment.catalogElementListAdapter.items.indexOf(card)
            )
            homeFragment.storeFinderLauncher?.launch(intent)

            // Resetting to null keeps a re-attached observer from reopening the screen, and the
            // null it delivers is skipped by the let.
            viewModel.openCardLiveData.value = null
        }
    }
}
