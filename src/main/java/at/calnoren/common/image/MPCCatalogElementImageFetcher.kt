/*
 * Coil fetcher that serves MPCCatalogElementImage data to an ImageLoader. The Factory creates one
 * fetcher per request, holding the application context and the requested image. fetch then reads
 * the image bytes into an in-memory okio buffer and returns them marked as disk-sourced with no
 * MIME type, leaving format detection to Coil's decoders.
 */
package at.calnoren.common.image

import android.content.Context
import at.calnoren.mpccore.repo.models.MPCCatalogElementImage

import coil.ImageLoader
import coil.decode.DataSource
import coil.fetch.FetchResult
import coil.fetch.Fetcher
import coil.fetch.SourceResult
import coil.request.Options

import java.io.ByteArrayInputStream
import java.io.IOException

import okio.buffer
import okio.source

class MPCCatalogElementImageFetcher(
    private val application: Context,
    private val cardImage: MPCCatalogElementImage
) : Fetcher {

    override suspend fun fetch(): FetchResult {
        // A null byte array fails this fetch with an IOException instead of producing an empty
        // source.
        val bytes = cardImage.getImage() ?: throw IOException("The image of the catalog element can not be read.")
        val source = ByteArrayInputStream(bytes).source().buffer()
        return SourceResult(coil.decode.ImageSource(source, application), null, DataSource.DISK)
    }

    class Factory(private val application: Context) : Fetcher.Factory<MPCCatalogElementImage> {
        override fun create(
            data: MPCCatalogElementImage,
            options: Options,
            imageLoader: ImageLoader
        ): Fetcher =
            MPCCatalogElementImageFetcher(application, data)
    }

}
