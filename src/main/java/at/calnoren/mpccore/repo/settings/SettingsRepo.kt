/*
 * Suspend operations to send one client setting string and load client settings.
 */
package at.calnoren.mpccore.repo.settings

import at.calnoren.mpccore.repo.models.MPCClientSetting

interface SettingsRepo {
    suspend fun sendClientSetting(
        clientSetting: String,
    )

    suspend fun loadSettings(): List<MPCClientSetting>
}
