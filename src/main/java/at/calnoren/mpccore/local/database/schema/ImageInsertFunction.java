/*
 * Adapts eight untyped arguments to ImageQueries.imageForInsert, casting them in order to String,
 * Long, Long, four Strings and a Boolean.
 */
package at.calnoren.mpccore.local.database.schema;

import kotlin.jvm.functions.Function8;

public final class ImageInsertFunction implements Function8 {
    @Override
    public final Object invoke(Object p0, Object p1, Object p2, Object p3, Object p4, Object p5, Object p6, Object p7) {
        return ImageQueries.imageForInsert((String) p0, (Long) p1, (Long) p2, (String) p3, (String) p4, (String) p5, (String) p6, (Boolean) p7);
    }
}
