/*
 * Passes the given listener function to ImageQueries.notifyImagesChanged and returns its result.
 */
package at.calnoren.mpccore.local.database.schema;

import kotlin.jvm.functions.Function1;

public final class ImageMapper implements Function1 {
    @Override
    public final Object invoke(Object p0) {
        return ImageQueries.notifyImagesChanged((Function1) p0);
    }
}
