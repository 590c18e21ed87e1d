package at.calnoren.mpccore.local.database.schema;

import java.util.Map;

import kotlin.jvm.functions.Function9;

/**
 * Adapts nine untyped arguments to a new RetailerHintsTbl, in the same order and types as the
 * insert function.
 */
public final class RetailerHintsUpdateFunction implements Function9 {
    @Override
    public final Object invoke(Object p0, Object p1, Object p2, Object p3, Object p4, Object p5, Object p6, Object p7, Object p8) {
        return new RetailerHintsTbl((String) p0, (Boolean) p1, (Boolean) p2, (String) p3, (Boolean) p4, (String) p5, (String) p6, (String) p7, (Map) p8);
    }
}
