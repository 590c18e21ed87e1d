/*
 * Records where an item was seen and reports it through sendLog once its visible share first
 * reaches the threshold; later updates only store the value.
 */
package at.calnoren.gui.itemvisibility

import at.calnoren.mpccore.repo.models.MPCItem
import at.calnoren.utils.log.AppLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * An item of a tracked list with the position (1-based) and column in which it was first seen.
 * The first time at least [DISPLAYED_PERCENT] of it is visible, it is logged as displayed, once.
 */
class TrackableItem(val item: MPCItem, val position: Int, val side: ScreenSide) {

    enum class ScreenSide { LEFT, RIGHT }

    private var logged = false

    var visiblePercent: Int = 0
        set(value) {
            field = value
            // Example: 30 only stores, 50 logs, and 80 after that only stores.
            if (!logged && value >= DISPLAYED_PERCENT) {
                // Set before the log is sent, so a failed send is logged as an error and not
                // retried.
                logged = true
                CoroutineScope(Dispatchers.IO).launch {
                    try {
                        sendLog(this@TrackableItem)
                    } catch (e: Exception) {
                        AppLogger.error(e)
                    }
                }
            }
        }

    companion object {
        const val DISPLAYED_PERCENT = 50
    }
}
