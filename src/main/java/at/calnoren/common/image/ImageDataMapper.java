/*
 * Maps an image source to the data the image loader fetches. Image sources are returned unchanged
 * so that a later mapper can resolve them, catalog elements yield their card image, and path
 * sources yield their path.
 */
package at.calnoren.common.image;

import coil.map.Mapper;
import coil.request.Options;

import kotlin.NoWhenBranchMatchedException;

public final class ImageDataMapper implements Mapper<ImageSource, Object> {

    @Override
    public final Object map(ImageSource source, Options options) {
        if (source instanceof ImageSource.Image) {
            return source;
        }
        if (source instanceof ImageSource.CatalogElementImage) {
            return ((ImageSource.CatalogElementImage) source).getCardImage();
        }
        if (source instanceof ImageSource.Path) {
            return ((ImageSource.Path) source).getPath();
        }
        // Any other subtype throws, as an exhaustive Kotlin when does.
        throw new NoWhenBranchMatchedException();
    }
}
