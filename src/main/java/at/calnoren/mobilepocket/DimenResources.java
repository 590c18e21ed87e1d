/*
 * Android resource IDs for dimension resources, held as static ints. Callers resolve them to pixel
 * sizes through the platform's resources, for margins, radii, heights and widths. The fields are
 * not final, so any code can overwrite a value, and every later lookup would then use the new ID.
 */
package at.calnoren.mobilepocket;

public final class DimenResources {

    public static int activity_horizontal_margin = 2131165265;
    public static int activity_vertical_margin = 2131165266;
    public static int bss_barcode_scanner_card_margin = 2131165277;
    public static int bss_barcode_scanner_card_radius = 2131165278;
    public static int bss_create_edit_card_image_height = 2131165279;
    public static int bss_create_edit_card_image_width = 2131165280;
    public static int home_bottom_sheet_height = 2131165373;
    public static int mp_margin = 2131165802;
    public static int mp_margin_half = 2131165803;
    public static int nav_header_bottom_spacing = 2131166002;
    public static int nav_header_height = 2131166003;
    public static int nav_header_logo_bottom_spacing = 2131166004;
    public static int scan2collect_scanview_horizontal_margin = 2131166020;
    public static int scan2collect_scanview_radius = 2131166021;
}
