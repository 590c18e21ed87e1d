/*
 * Answers whether the offers section is switched on by reading the first value that the
 * configurations repository's flag flow emits, where only an explicit true counts. If the
 * repository cannot be resolved, the failure is logged and rethrown as an MPCException carrying a
 * NotInitialized error.
 */
package at.calnoren.utils

import at.calnoren.mpccore.error.MPCError
import at.calnoren.mpccore.error.MPCException
import at.calnoren.mpccore.repo.di.RepoKoinComponent
import co.touchlab.kermit.Logger
import kotlinx.coroutines.flow.firstOrNull

internal class GeoTargetAvailableCheck {
    suspend fun geoTargetAvailable(): Boolean {
        val configurationsRepo = try {
            RepoKoinComponent.configurationsRepo.value
        } catch (e: Exception) {
            //If all the main dependencies are not there, throw an error
            Logger.e(e) { "ConfigurationsRepo could not be initialized" }
            throw MPCException(MPCError.NotInitialized(e))
        }

        // The first value of the flag flow decides; a missing or unparsable value counts as off.
        return configurationsRepo.offersSectionEnabled.firstOrNull() == true
    }
}
