package at.calnoren.mpccore.local.database.schema;

import kotlin.jvm.functions.Function4;

/**
 * All four arguments must be non-null Strings for a new ItemInfoTbl.
 */
public final class ItemInfoUpdateFunction implements Function4 {
    @Override
    public final Object invoke(Object p0, Object p1, Object p2, Object p3) {
        return new ItemInfoTbl((String) p0, (String) p1, (String) p2, (String) p3);
    }
}
