package at.calnoren.mpccore.remote.api.logs

import at.calnoren.mpccore.remote.dto.ItemDisplayedLogDto
import at.calnoren.mpccore.remote.httpclient.BearerHttpClient

import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url

/**
 * Logs api
 *
 * @property client http client that will be used
 */
class LogsApiImpl(private val client: BearerHttpClient) : LogsApi {

    /**
     * Sends given log items
     */
    override suspend fun sendLogs(logs: ArrayList<ItemDisplayedLogDto>) {
        // A new client is fetched for every call rather than kept in a field.
        val httpClient = client.getClient()

        httpClient.post {
            url("/v1/logs")
            // The explicit List type argument makes serialization use the List type instead of the
            // ArrayList runtime type.
            setBody<List<ItemDisplayedLogDto>>(logs)
        }
    }
}
