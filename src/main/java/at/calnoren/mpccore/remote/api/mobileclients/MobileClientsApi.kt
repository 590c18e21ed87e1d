package at.calnoren.mpccore.remote.api.mobileclients

import at.calnoren.mpccore.remote.dto.CreateMobileClientRequestDto
import at.calnoren.mpccore.remote.dto.UpdateMobileClientRequestDto

/**
 * Interface for querying mobile client api
 */
interface MobileClientsApi {

    /**
     * Creates a mobile client and returns the last path segment of the Location header
     */
    suspend fun createMobileClient(dto: CreateMobileClientRequestDto): String?

    /**
     * Updates mobile client with provided [dto]
     */
    suspend fun updateMobileClient(dto: UpdateMobileClientRequestDto, skipInterceptors: Boolean = false)
}
