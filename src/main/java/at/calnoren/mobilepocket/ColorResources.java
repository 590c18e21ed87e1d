/*
 * Android resource IDs for color resources, held as static ints. Callers pass them wherever a
 * color resource ID is expected, such as a state-based color lookup. The fields are not final, so
 * any code can overwrite a value, and readers get whatever was stored last.
 */
package at.calnoren.mobilepocket;

public final class ColorResources {

    public static int menu_main_selector_privatra = 2131100612;
    public static int menu_main_selector_mp = 2131100613;
    public static int menu_selector_mp_icon = 2131100614;
    public static int menu_selector_mp_text = 2131100615;
    public static int mp_button_textcolor = 2131100616;
    public static int selector_contentelement_iconcolor = 2131100694;
    public static int selector_contentelement_subtitlecolor = 2131100695;
    public static int selector_contentelement_titlecolor = 2131100696;
    public static int switch_selector_blue_code = 2131100697;
    public static int switch_selector_mp = 2131100698;
    public static int switch_track_selector_blue_code = 2131100705;
    public static int switch_track_selector_mp = 2131100706;
}
