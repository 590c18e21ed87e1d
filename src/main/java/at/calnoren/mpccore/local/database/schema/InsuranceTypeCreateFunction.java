package at.calnoren.mpccore.local.database.schema;

import java.util.List;

import kotlin.jvm.functions.Function8;

/**
 * Casts eight arguments for a new InsuranceTypeTbl. The fifth must be a List and the rest Strings.
 */
public final class InsuranceTypeCreateFunction implements Function8 {
    @Override
    public final Object invoke(Object p0, Object p1, Object p2, Object p3, Object p4, Object p5, Object p6, Object p7) {
        return new InsuranceTypeTbl((String) p0, (String) p1, (String) p2, (String) p3, (List) p4, (String) p5, (String) p6, (String) p7);
    }
}
