/*
 * Routes each call to one of five unrelated actions: a merchant banner request, a progress toggle
 * on a card info screen, a search button toggle on a store finder screen, mapping an item info
 * row, or completing a coroutine job. captured is the receiver each branch casts to, so caseIndex
 * and the runtime type of captured must agree or invoke throws ClassCastException.
 */
package at.privatra.sdk.bluecodesdk.business.token

import app.cash.sqldelight.db.SqlCursor
import at.privatra.sdk.token.BCTokenManager
import at.calnoren.gui.activity.card.detail.CardInfoActivity
import at.calnoren.gui.activity.card.detail.storefinder.StorefinderActivity
import at.calnoren.mpccore.local.database.schema.ItemInfoQueries
import kotlinx.coroutines.CompletableJob

// One Function1 shared by several unrelated callbacks; caseIndex selects which one runs.
class TokenActionDispatcher(val captured: Any, val caseIndex: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        // Any caseIndex other than 0 to 3, negative values included, reaches the job-completing
        // branch.
        return when (caseIndex) {
            0 -> {
                (captured as BCWrapper).also { wrapper ->
                    val callback = p1 as BCTokenManager.BCTokenResultCallback
                    wrapper.tokenManager.requestMerchantSuggestionBanners(callback)
                }
                Unit
            }
            // p1 is cast to Boolean? and then forced non-null, so a null argument throws
            // NullPointerException.
            1 -> {
                (captured as CardInfoActivity).also { activity ->
                    val isLoading = p1 as Boolean?
                    activity.progressPresenter.value.setProgressVisible(isLoading!!)
                }
                Unit
            }
            2 -> {
                (captured as StorefinderActivity).also { activity ->
                    val shouldShowSearchButton = p1 as Boolean?
                    activity.searchItem?.isVisible = shouldShowSearchButton!!
                }
                Unit
            }
            3 -> {
                // Only this branch returns a value, which is whatever mapItemInfo builds from the
                // current cursor row.
                ItemInfoQueries.mapItemInfo(captured as kotlin.jvm.functions.r<*, *, *, *, *>, p1 as SqlCursor)
            }
            else -> {
                val job = captured as CompletableJob
                val it = p1 as Throwable?
                job.complete()
                Unit
            }
        }
    }
}
