/*
 * Android resource IDs for animation files, held as static ints. Callers pass them wherever an
 * animation resource ID is expected. The fields are not final, so they can be reassigned at
 * runtime.
 */
package at.calnoren.mobilepocket;

public final class AnimationResources {

    public static int activity_fade_in = 2130771980;
    public static int activity_fade_out = 2130771981;
    public static int alpha_fade_in_to_half = 2130771982;
    public static int alpha_fade_out_from_half = 2130771983;
    public static int fade_in = 2130772000;
    public static int fade_out = 2130772001;
    public static int slide_down_articlevoucher = 2130772032;
    public static int slide_in_articlevoucher = 2130772033;
    public static int slide_out_articlevoucher = 2130772034;
    public static int slide_up_articlevoucher = 2130772035;
}
