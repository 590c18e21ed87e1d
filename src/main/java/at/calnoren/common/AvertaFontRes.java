/*
 * Holds integer font resource ids for the sixteen Averta weight and italic styles, for use with
 * Android resource lookups. The fields are static but not final, so any code can reassign them at
 * runtime. The ids are consecutive, in field order.
 */
package at.calnoren.common;

public final class AvertaFontRes {
    public static int averta_black = 2131296256;
    public static int averta_blackitalic = 2131296257;
    public static int averta_bold = 2131296258;
    public static int averta_bolditalic = 2131296259;
    public static int averta_extrabold = 2131296260;
    public static int averta_extrabolditalic = 2131296261;
    public static int averta_extrathin = 2131296262;
    public static int averta_extrathinitalic = 2131296263;
    public static int averta_light = 2131296264;
    public static int averta_lightitalic = 2131296265;
    public static int averta_regular = 2131296266;
    public static int averta_regularitalic = 2131296267;
    public static int averta_semibold = 2131296268;
    public static int averta_semibolditalic = 2131296269;
    public static int averta_thin = 2131296270;
    public static int averta_thinitalic = 2131296271;
}
