/*
 * Turns an Image source into a URL by picking the small, medium or large URL of its image model,
 * according to the size the source asks for.
 */
package at.calnoren.common.image;

import at.calnoren.mpccore.repo.models.MPCImage;

import coil.map.Mapper;
import coil.request.Options;

import kotlin.NoWhenBranchMatchedException;

public final class ImageUrlMapper implements Mapper<ImageSource.Image, String> {

    @Override
    public final String map(ImageSource.Image image, Options options) {
        MPCImage mpcImage = image.getMpcImage();
        ImageSize imageSize = image.getImageSize();
        switch (imageSize) {
            case SMALL:
                // A missing image model gives null for every size rather than throwing.
                if (mpcImage != null) {
                    return mpcImage.getUrlSmall();
                }
                return null;
            case MEDIUM:
                if (mpcImage != null) {
                    return mpcImage.getUrlMedium();
                }
                return null;
            case LARGE:
                if (mpcImage != null) {
                    return mpcImage.getUrlLarge();
                }
                return null;
            // Reached only by an enum constant that none of the cases covers; a null size already
            // throws NullPointerException at the switch.
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
