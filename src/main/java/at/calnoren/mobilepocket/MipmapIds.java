/*
 * Holds a single non-final public static int, mp_icon_animated, read by field name.
 */
package at.calnoren.mobilepocket;

public final class MipmapIds {
    public static int mp_icon_animated = 2131886085;
}
