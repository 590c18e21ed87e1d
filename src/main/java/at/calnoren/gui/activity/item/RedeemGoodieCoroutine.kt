/*
 * Redeems a goodie through the items repository while a pending dialog is shown, and passes the
 * resulting transaction summary to the callback. The extension function holds all the logic.
 * RedeemGoodieCoroutine wraps it as a suspend function on a CoroutineScope so it can be launched,
 * and it passes its itemId as the label.
 */
package at.calnoren.gui.activity.item

import at.privatra.sdk.bluecodesdk.features.webview.common.ViewActionLambda
import at.calnoren.common.StringResources
import at.calnoren.mpccore.error.MPCError
import at.calnoren.mpccore.error.MPCException
import at.calnoren.mpccore.repo.di.RepoKoinComponent
import at.calnoren.mpccore.repo.items.MPCItemsRepo
import at.calnoren.mpccore.repo.models.MPCTransactionSummary
import at.calnoren.utils.AppDialogs
import co.touchlab.kermit.Logger

suspend fun ItemDetailNativeActivity.redeemGoodieCoroutine(
    label: String,
    callback: ViewActionLambda
) {
    try {
        showPendingDialog()
        val itemsRepo: MPCItemsRepo = try {
            RepoKoinComponent.itemsRepo.value
        } catch (e: Exception) {
            Logger.e(e) { "ItemsRepo could not be initialized" }
            throw MPCException(MPCError.NotInitialized(e))
        }
        val transactionSummary: MPCTransactionSummary = itemsRepo.redeemGoodie(label)
        callback(transactionSummary)
    } catch (e: kotlin.coroutines.cancellation.CancellationException) {
        throw e
    } catch (e: Exception) {
        at.calnoren.utils.log.AppLogger.error(e)
        loadRedemptionInfo(item!!.id)
        AppDialogs.showAlert(
            this,
            getString(StringResources.goodie_redeem_error_title),
            getString(StringResources.goodie_redeem_error_message),
            getString(StringResources.bss_common_button_ok),
            NoOpDialogListener(),
        )
    } finally {
        // dismissDialog is called on every exit path, including cancellation.
        dismissDialog()
    }
}

/** The redeem dialog's coroutine, as ItemLookupClickListener starts it. */
class RedeemGoodieCoroutine(
    private val activity: ItemDetailNativeActivity,
    private val itemId: String,
    private val callback: ViewActionLambda,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = activity.redeemGoodieCoroutine(itemId, callback)
}
