/*
 * Holds the integer resource ids for widget dimension values: overall minimum and maximum height
 * and width, plus a height and width pair for each of the tiny, small, medium and large variants.
 */
package at.calnoren.widget;

/**
 * Dimension resource ids for the widget size variants.
 */
public final class WidgetDimens {
    /**
     * The fields are non-final ints, so each use reads the current value instead of an inlined
     * constant.
     */
    public static int widget_height_max_dp = 2131166034;
    public static int widget_height_min_dp = 2131166035;
    public static int widget_large_height_dp = 2131166036;
    public static int widget_large_width_dp = 2131166037;
    public static int widget_medium_height_dp = 2131166038;
    public static int widget_medium_width_dp = 2131166039;
    public static int widget_small_height_dp = 2131166040;
    public static int widget_small_width_dp = 2131166041;
    public static int widget_tiny_height_dp = 2131166042;
    public static int widget_tiny_width_dp = 2131166043;
    public static int widget_width_max_dp = 2131166044;
    public static int widget_width_min_dp = 2131166045;
}
