/*
 * Implements SettingsRepo over SettingsApi: sending wraps the string in a request DTO, and loading
 * maps each response item through toMPCModel.
 */
package at.calnoren.mpccore.repo.settings

import at.calnoren.mpccore.remote.api.settings.SettingsApi
import at.calnoren.mpccore.remote.dto.ClientSettingRequestDto
import at.calnoren.mpccore.repo.models.MPCClientSetting
import at.calnoren.mpccore.repo.models.mapping.toMPCModel

class SettingsRepoImpl(
    private val remoteApi: SettingsApi,
) : SettingsRepo {

    override suspend fun sendClientSetting(
        clientSetting: String
    ) {
        val clientSettingDto = ClientSettingRequestDto(clientSetting)
        // The setting goes to the API's catalog sort-order call; no result is returned to the
        // caller.
        remoteApi.updateCatalogElementsSortOrder(clientSettingDto)
    }

    override suspend fun loadSettings(): List<MPCClientSetting> {
        val response = remoteApi.getSettings()
        return response.map { it.toMPCModel() }
    }
}
