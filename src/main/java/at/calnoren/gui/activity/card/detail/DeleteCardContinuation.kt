/*
 * Runs the card step for CardInactiveActivity inside a coroutine and reports the outcome through
 * the activity result.
 */
package at.calnoren.gui.activity.card.detail

import android.app.Activity
import android.content.Intent
import at.calnoren.mpanalytics.PageView
import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCCard

/**
 * Shows a pending dialog, tracks an event with the card type's public id, then calls syncCard.
 * Success returns resultCode 1 with the given index. Any exception is logged and reported, then
 * returns resultCode -103 with index -1. Both paths set RESULT_OK and finish, so callers must read
 * the resultCode extra to tell them apart.
 */
internal suspend fun deleteCard(
    activity: CardInactiveActivity,
    card: MPCCard,
    catalogElementIndex: Int,
) {
    activity.showPendingDialog()
    try {
        activity.mainRepo.trackEvent(PageView.CardTypeAnalyticsEvent(card.cardType.publicId))
        activity.cardRepo.value.syncCard(card)
        val result = Intent().apply {
            putExtra("resultCode", 1)
            putExtra("CATALOG_ELEMENT_INDEX", catalogElementIndex)
        }
        activity.setResult(Activity.RESULT_OK, result)
        activity.finish()
    } catch (e: Exception) {
        at.calnoren.utils.log.AppLogger.error(e)
        activity.reportException(e)
        val result = Intent().apply {
            putExtra("resultCode", -103)
            putExtra("CATALOG_ELEMENT_INDEX", -1)
        }
        activity.setResult(Activity.RESULT_OK, result)
        activity.finish()
    }
    // This line runs after finish() on both paths, so the dialog is closed while the activity is
    // already finishing.
    activity.dismissDialog()
}

/** The retry button's coroutine, as InactiveRetryListener starts it. */
class InactiveRetryTask(
    private val activity: CardInactiveActivity,
    private val card: MPCCard,
    private val catalogElementIndex: Int,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = deleteCard(activity, card, catalogElementIndex)
}
