/*
 * Runs one of two unrelated actions chosen by kind. Kind 0 forwards the stored AI merchant
 * suggestions request and the given callback to a BCWrapper's token manager. Any other kind takes
 * a SortSetup, refills a SortCatalogAdapter's list behind a header card, posts work for the
 * adapter to the main thread and turns drag-to-reorder off for alphabetical sorting.
 */
package at.privatra.sdk.bluecodesdk.business.token

import android.os.Handler
import android.os.Looper
import at.privatra.sdk.token.BCAiMerchantSuggestionsRequest
import at.privatra.sdk.token.BCTokenManager
import at.calnoren.data.extension.CardTypeExtensions
import at.calnoren.gui.activity.settings.sort.SortCardsViewModel
import at.calnoren.gui.activity.settings.sort.SortCatalogAdapter
import at.calnoren.gui.activity.settings.sort.SortCatalogElementsActivity
import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCCard

class AiSuggestionsAction(
    private val kind: Int,
    private val wrapper: Any,
    private val request: Any,
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        // wrapper and request hold different types for each kind, so a mismatched kind fails with
        // ClassCastException at the casts.
        when (kind) {
            0 -> {
                val wrapper = wrapper as BCWrapper
                wrapper.tokenManager.requestAiMerchantSuggestions(
                    request as BCAiMerchantSuggestionsRequest,
                    value as BCTokenManager.BCTokenResultCallback,
                )
            }
            else -> {
                val adapter = wrapper as SortCatalogAdapter
                val activity = request as SortCatalogElementsActivity
                val data = value as SortCardsViewModel.SortSetup
                adapter.dragLocked = data.isAlphabetically
                val catalogElements = adapter.catalogElements
                // Cleared before refilling, so the list ends as the header at index 0 followed by
                // data.catalogElements in order.
                catalogElements.clear()
                val sortHeader = MPCCard(
                    id = "header",
                    publicId = null,
                    name = "",
                    number = null,
                    barcodes = emptyList(),
                    state = null,
                    cardType = CardTypeExtensions.createCardType(15, null),
                    isCurrentUsersCard = false,
                    status = MPCCard.Status.ACTIVE
                )
                catalogElements.add(sortHeader)
                catalogElements.addAll(data.catalogElements)
                Handler(Looper.getMainLooper()).post(androidx.paging.k(adapter, 2))
                // Alphabetical mode detaches the touch helper by passing null; other modes attach
                // it to the recycler view.
                activity.itemTouchHelper.attachToRecyclerView(
                    if (data.isAlphabetically) null else activity.binding.recyclerView
                )
            }
        }
    }
}
