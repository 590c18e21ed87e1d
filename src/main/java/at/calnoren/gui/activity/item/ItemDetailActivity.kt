/*
 * Opens an item passed in the launching intent and routes it to the right detail view. It reads
 * the item, an optional card id and the bonus points, sends an analytics event and sets the
 * result. When a card id is present, it records that the item was read for that card. It then
 * opens the item's primary content element, or else logs the view and hands off to
 * ItemDetailNativeActivity. A missing item only produces an error alert.
 */
package at.calnoren.gui.activity.item

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import at.calnoren.analytics.AdjustAnalytics
import at.calnoren.common.StringResources
import at.calnoren.data.model.entities.ItemRead
import at.calnoren.data.storage.db.DatabaseHelper2
import at.calnoren.gui.activity.base.BaseActivity
import at.calnoren.mobilepocket.LayoutIds
import at.calnoren.mobilepocket.StringIds
import at.calnoren.mpccore.error.MPCError
import at.calnoren.mpccore.error.MPCException
import at.calnoren.mpccore.repo.di.RepoKoinComponent
import at.calnoren.mpccore.repo.logs.MPCLogsRepo
import at.calnoren.mpccore.repo.models.MPCItem
import at.calnoren.mpccore.repo.models.MPCLog
import at.calnoren.utils.AppDialogs
import co.touchlab.kermit.Logger
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.sql.SQLException

class ItemDetailActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupContentViewWithToolbar(this, LayoutIds.activity_item_detail, null)

        // On API 33 and later the typed getParcelableExtra overload is used. Older releases read
        // the untyped extra and use a safe cast, so an extra of another type yields null instead
        // of throwing.
        val item: MPCItem? = if (intent != null) {
            if (Build.VERSION.SDK_INT >= 33) {
                intent.getParcelableExtra("PARAM_ITEM", MPCItem::class.java)
            } else {
                intent.getParcelableExtra<Parcelable>("PARAM_ITEM") as? MPCItem
            }
        } else {
            null
        }
        val cardId = intent
                .getStringExtra("PARAM_CATALOG_ELEMENT_TYPE_ID")
        val bonusPoints = intent.getIntExtra("PARAM_BONUS_POINTS", 0)
        // The presence of a card id decides which of the two analytics events is sent.
        if (cardId == null) {
            AdjustAnalytics.trackEvent(StringIds.event_specials_offer_detail)
        } else {
            AdjustAnalytics.trackEvent(StringIds.event_card_specials_detail)
        }
        // Result code 3 with the same item is set before any branch, so the caller gets it
        // whichever path follows.
        val data = Intent()
        data.putExtra("PARAM_ITEM", item)
        setResult(3, data)
        if (item != null) {
            if (cardId != null) {
                val databaseHelper = DatabaseHelper2.getInstance(this)
                val uid = item.id
                // Read markers are kept per card and item pair, and a row is created only when the
                // query finds none, so repeated visits leave a single row. SQL failures are only
                // logged and do not stop the item from being shown.
                try {
                    val readDao = databaseHelper.itemReadDao
                    // look up an existing read marker for this card and item
                    val dbItemRead: ItemRead? = readDao?.queryBuilder()?.where()
                        ?.eq("catalogElementTypeId", cardId)?.and()?.eq("itemId", uid)?.queryForFirst()
                    if (dbItemRead == null) {
                        val saveDao = databaseHelper.itemReadDao
                        saveDao?.create(ItemRead(cardId, uid))
                    }
                } catch (e: SQLException) {
                    at.calnoren.utils.log.AppLogger.error(e)
                }
            }
            // An item with a primary content element opens that element directly; otherwise the
            // native detail screen is started.
            val ce = ItemDetailNativeActivity.findPrimaryContentElement(item)
            if (ce != null) {
                try {
                    ItemDetailNativeActivity.openContentElement(item, ItemDetailNativeActivity.findPrimaryContentElement(item), true, this)
                } catch (e: Exception) {
                    at.calnoren.utils.log.AppLogger.error(e)
                }
            } else {
                // The detail-shown log is written on GlobalScope, so it is not bound to this
                // activity and keeps running after finish(). A repository that cannot be resolved
                // is logged and rethrown inside that coroutine only.
                GlobalScope.launch {
                    val logsRepo: MPCLogsRepo = try {
                        RepoKoinComponent.logsRepo.value
                    } catch (e: Exception) {
                        Logger.e(e) { "LogsRepo could not be initialized" }
                        throw MPCException(MPCError.NotInitialized(e))
                    }
                    logsRepo.addLog(MPCLog.Action.ITEM_DETAILS_SHOWN, item.id, null, null)
                }
                // Bonus points default to 0 when the extra is absent.
                val newIntent = Intent(this, ItemDetailNativeActivity::class.java)
                newIntent.putExtra("PARAM_ITEM", item)
                newIntent.putExtra("PARAM_BONUS_POINTS", bonusPoints)
                startActivity(newIntent)
                finish()
            }
        } else {
            // Without a readable item nothing is opened, and only the error alert is shown.
            AppDialogs.showAlert(this, getString(StringResources.bss_common_error), getString(StringResources.common_unknown_error_msg), getString(StringResources.bss_common_button_ok), DialogDismissListener(this, 0))
        }
    }
}
