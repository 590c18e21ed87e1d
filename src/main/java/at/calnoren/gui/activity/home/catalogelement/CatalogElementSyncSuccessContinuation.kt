/*
 * Records a successful sync by stamping the time, fetching settings on the IO dispatcher,
 * reloading the elements and then clearing the need-sync flag.
 */
package at.calnoren.gui.activity.home.catalogelement

import at.calnoren.data.repo.CardSync
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Date

internal suspend fun CatalogElementsViewModel.syncSuccess() {
    lastSyncTime = Date().time
    withContext(Dispatchers.IO) { CardSync.getSettingsSync() }
    reloadCatalogElements()
    storage.setNeedSync(false)
}
