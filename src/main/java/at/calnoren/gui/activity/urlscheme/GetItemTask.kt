/*
 * Loads an item by its ID, opens ItemDetailActivity with the item under the PARAM_ITEM extra, and
 * finishes the URL-scheme activity. A pending dialog is shown while the item loads, and the
 * finally block dismisses it. Any failure is logged and shown as an article-not-available error
 * dialog that uses UrlSchemeActivityReturnListener.
 */
package at.calnoren.gui.activity.urlscheme

import android.content.Intent

import at.calnoren.common.StringResources
import at.calnoren.gui.activity.item.ItemDetailActivity
import at.calnoren.mpccore.error.MPCError
import at.calnoren.mpccore.error.MPCException
import at.calnoren.mpccore.repo.di.RepoKoinComponent
import at.calnoren.mpccore.repo.models.MPCItem

import co.touchlab.kermit.Logger

import at.calnoren.utils.log.AppLogger

internal class GetItemTask(private val activity: UrlSchemeActivity, private val itemId: String) {
    suspend operator fun invoke() {
        try {
            activity.showPendingDialog()

            // A repository setup failure is rethrown as NotInitialized, but the catch below still
            // shows the same article-not-available message for it.
            val itemsRepo = try {
                RepoKoinComponent.itemsRepo.value
            } catch (e: Exception) {
                Logger.e(e) { "ItemsRepo could not be initialized" }
                throw MPCException(MPCError.NotInitialized(e))
            }

            val item: MPCItem = itemsRepo.loadItem(itemId)
            val intent = Intent(activity, ItemDetailActivity::class.java)
            intent.putExtra("PARAM_ITEM", item)
            activity.startActivity(intent)
            activity.finish()
        } catch (e: Exception) {
            AppLogger.exception(e)

            val message = activity.getString(StringResources.error_article_not_available)
            activity.showErrorDialog(
                message,
                UrlSchemeActivityReturnListener(activity)
            )
        } finally {
            activity.dismissDialog()
        }
    }
}
