/*
 * Implements CardUserApi with a GET to /v1/cardUser and decodes the response body into
 * CardUserDto.
 */
package at.calnoren.mpccore.remote.api.cardUser

import at.calnoren.mpccore.remote.dto.CardUserDto
import at.calnoren.mpccore.remote.httpclient.BearerHttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get

class CardUserApiImpl(private val httpClient: BearerHttpClient) : CardUserApi {
    override suspend fun getCardUser(): CardUserDto {
        // getClient() is called on every request rather than cached here.
        val httpResponse = httpClient.getClient()
            .get("/v1/cardUser")
        return httpResponse.body()
    }
}
