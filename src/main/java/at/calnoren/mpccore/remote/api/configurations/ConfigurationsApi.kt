/*
 * Contract for fetching client configurations, with a per-request interceptor flag.
 */
package at.calnoren.mpccore.remote.api.configurations

import at.calnoren.mpccore.remote.dto.ClientConfigurationDto

interface ConfigurationsApi {

    suspend fun getConfigurations(skipInterceptors: Boolean): List<ClientConfigurationDto>
}
