/*
 * Holds the integer resource ids of drawables used by the widgets, including a preview image for
 * each of the four widget sizes, an empty-list image and an error image.
 */
package at.calnoren.widget;

/**
 * Drawable resource ids used by the widgets.
 */
public final class WidgetDrawables {
    /**
     * The fields are non-final statics, so they are read at each use rather than inlined.
     */
    public static int ic_actionbar_search = 2131230971;
    public static int ic_catalog_element_front = 2131230995;
    public static int ic_icon_mobile_pocket_white = 2131231050;
    public static int large_widget_preview = 2131231118;
    public static int list_empty = 2131231119;
    public static int medium_widget_preview = 2131231142;
    public static int shadow = 2131231197;
    public static int small_widget_preview = 2131231199;
    public static int tiny_widget_preview = 2131231202;
    public static int widget_error = 2131231206;
}
