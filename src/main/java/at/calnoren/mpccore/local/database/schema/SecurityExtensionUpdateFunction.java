package at.calnoren.mpccore.local.database.schema;

import kotlin.jvm.functions.Function5;

/**
 * All five arguments must be Strings or null (the first non-null), or the casts throw.
 */
public final class SecurityExtensionUpdateFunction implements Function5 {
    @Override
    public final Object invoke(Object p0, Object p1, Object p2, Object p3, Object p4) {
        return new SecurityExtensionDescriptionTbl((String) p0, (String) p1, (String) p2, (String) p3, (String) p4);
    }
}
