/*
 * Sets state.itemsAvailable in viewModelScope. False is stored directly. True is replaced by the
 * first value of offersSectionEnabled from the configurations repo. The visibility flags then
 * refresh.
 */
package at.calnoren.gui.activity.home

import androidx.lifecycle.viewModelScope
import at.calnoren.mpccore.error.MPCError
import at.calnoren.mpccore.error.MPCException
import at.calnoren.mpccore.repo.di.RepoKoinComponent
import co.touchlab.kermit.Logger
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

internal fun HomeViewModel.setHasItems(hasItems: Boolean) {
    viewModelScope.launch {
        if (!hasItems) {
            state.itemsAvailable = false
        } else {
            val configurationsRepo = try {
                RepoKoinComponent.configurationsRepo.value
            } catch (ex: Exception) {
                Logger.e(ex) { "ConfigurationsRepo could not be initialized" }
                // A repo that fails to resolve is logged and rethrown, so the flags do not
                // refresh.
                throw MPCException(MPCError.NotInitialized(ex))
            }
            val flow = configurationsRepo.offersSectionEnabled
            val v = flow.firstOrNull()
            // An empty flow yields null, which counts as false.
            state.itemsAvailable = v ?: false
        }

        refreshVisibility()
    }
}
