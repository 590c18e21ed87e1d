/*
 * Implements image upload and download with two clients. Uploads and id-based downloads use the
 * BearerHttpClient client with relative paths. Public images are fetched by a full URL through the
 * HttpClientProvider client. Upload responses become an ImageDto, and downloads are read as raw
 * bytes.
 */
package at.calnoren.mpccore.remote.api.images

import at.calnoren.mpccore.remote.dto.ImageDto
import at.calnoren.mpccore.remote.httpclient.BearerHttpClient
import at.calnoren.mpccore.remote.httpclient.HttpClientProvider
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.contentType

class ImagesApiImpl(
    private val httpClientHolder: BearerHttpClient,
    private val httpClientSource: HttpClientProvider,
) : ImagesApi {

    override suspend fun saveImage(image: ByteArray): ImageDto {
        val response = httpClientHolder.getClient().post("/v1/images") {
            // Labels the upload as generic binary data, and the bytes are sent unchanged.
            contentType(ContentType.Application.OctetStream)
            setBody(image)
        }
        return response.body()
    }

    override suspend fun getPublicImage(url: String): ByteArray {
        // Uses httpClientSource rather than httpClientHolder and passes the caller's URL through
        // as given.
        val response: HttpResponse = httpClientSource.getClient().get(url)
        return response.body()
    }

    override suspend fun getImage(imageId: String): ByteArray {
        val response: HttpResponse = httpClientHolder
            .getClient()
            .get("/v1/images/${imageId}")
        return response.body()
    }
}
