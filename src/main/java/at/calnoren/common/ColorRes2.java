/*
 * Maps named colors to Android color resource ids kept as static, non-final ints. Callers pass
 * them to resource lookups such as ContextCompat.getColor to get the actual color value. Because
 * the fields are plain ints, passing one where a font or icon id is expected still compiles, and
 * the mistake only shows at runtime.
 */
package at.calnoren.common;

public final class ColorRes2 {
    public static int background_grey = 2131099679;
    public static int background_light = 2131099680;
    public static int badge_warning_red = 2131099683;
    public static int badge_warning_yellow = 2131099684;
    public static int black = 2131099689;
    public static int blue_code_blue = 2131099690;
    public static int blue_code_message_black = 2131099691;
    public static int blue_code_title_black = 2131099692;
    public static int privatra_primary_color = 2131099706;
    public static int privatra_primary_color_dark = 2131099707;
    public static int cha_ching_overlay_background = 2131099730;
    public static int cha_ching_transactions_divider = 2131099731;
    public static int choose_account_button_facebook = 2131099732;
    public static int choose_account_button_google = 2131099733;
    /**
     * The color-prefixed ids use camelCase names, unlike the snake_case fields around them; keep
     * each name exactly as spelled, since the field names are what callers reference.
     */
    public static int colorAccent = 2131099734;
    public static int colorHint = 2131099735;
    public static int colorPrimary = 2131099736;
    public static int colorPrimaryDark = 2131099737;
    public static int colorPrimaryLight = 2131099738;
    public static int colorPrimaryTransparent = 2131099739;
    public static int colorStatusBarTransparent = 2131099740;
    public static int colorToolbarForeground = 2131099741;
    public static int create_edit_bottom_sheet_text_color = 2131099766;
    public static int create_edit_card_edittext_color = 2131099767;
    public static int create_edit_card_front_back_image_background = 2131099768;
    public static int create_edit_card_text_color = 2131099769;
    public static int divider_grey = 2131099812;
    /**
     * The three fingerprint ids are separate entries, so each state's color is looked up on its
     * own rather than derived from the default.
     */
    public static int fingerprint_default = 2131099815;
    public static int fingerprint_fail = 2131099816;
    public static int fingerprint_success = 2131099817;
    public static int grey = 2131099860;
    public static int high_emphasis_light = 2131099861;
    public static int imagepicker_overlay_color = 2131099864;
    public static int list_section_separator_dark = 2131099865;
    public static int list_section_separator_light = 2131099866;
    public static int low_emphasis_light = 2131099867;
    /**
     * medium_emphasis_light lies in a much higher id range than high_emphasis_light and
     * low_emphasis_light, so the emphasis ids are not consecutive and must never be computed from
     * one another by an offset.
     */
    public static int medium_emphasis_light = 2131100608;
    public static int menu_item_default = 2131100609;
    public static int menu_item_default_icon = 2131100610;
    public static int menu_item_selected = 2131100611;
    public static int mp_grey = 2131100617;
    public static int mp_text_grey = 2131100618;
    public static int outline_light = 2131100677;
    public static int red = 2131100686;
    public static int scanner_overlay = 2131100689;
    public static int switch_track_unchecked = 2131100707;
    public static int switch_unchecked = 2131100708;
    public static int transparent = 2131100711;
    public static int white = 2131100714;
}
