/*
 * One extension that registers two mappers and one fetcher on a Coil registry builder and returns
 * the same builder, so calls can chain.
 */
package at.calnoren.common.image

import android.content.Context
import at.calnoren.mpccore.repo.models.MPCCatalogElementImage
import coil.ComponentRegistry

/**
 * The components through which the app's image loader resolves [ImageSource] data, in the order
 * the registry needs: [ImageDataMapper] unwraps every source (a catalog element image to its core
 * image, a path to its string, an [ImageSource.Image] to itself), [ImageUrlMapper] then turns an
 * [ImageSource.Image] into the URL of its size, and the core's images are read by
 * [MPCCatalogElementImageFetcher].
 */
fun ComponentRegistry.Builder.addImageSourceComponents(context: Context): ComponentRegistry.Builder = apply {
    add(ImageDataMapper(), ImageSource::class.java)
    add(ImageUrlMapper(), ImageSource.Image::class.java)
    // The factory receives the context here; the fetcher handles only MPCCatalogElementImage data.
    add(MPCCatalogElementImageFetcher.Factory(context), MPCCatalogElementImage::class.java)
}
