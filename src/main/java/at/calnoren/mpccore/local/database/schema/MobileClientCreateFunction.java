/*
 * Passes all twelve typed arguments of c unchanged to MobileClientQueries.newMobileClientTbl; the
 * tenth is a Long and the rest are Strings.
 */
package at.calnoren.mpccore.local.database.schema;

public final class MobileClientCreateFunction implements kotlin.jvm.functions.d {
    @Override
    public final MobileClientTbl c(String p0, String p1, String p2, String p3, String p4, String p5, String p6, String p7, String p8, Long p9, String p10, String p11) {
        return MobileClientQueries.newMobileClientTbl(p0, p1, p2, p3, p4, p5, p6, p7, p8, p9, p10, p11);
    }
}
