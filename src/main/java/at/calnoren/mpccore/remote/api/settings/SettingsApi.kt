/*
 * Declares the settings calls: storing the catalog-element sort order and fetching the client's
 * list of settings.
 */
package at.calnoren.mpccore.remote.api.settings

import at.calnoren.mpccore.remote.dto.ClientSettingRequestDto
import at.calnoren.mpccore.remote.dto.ClientSettingResponseDto

interface SettingsApi {

    suspend fun updateCatalogElementsSortOrder(settings: ClientSettingRequestDto)

    suspend fun getSettings(): List<ClientSettingResponseDto>

}
