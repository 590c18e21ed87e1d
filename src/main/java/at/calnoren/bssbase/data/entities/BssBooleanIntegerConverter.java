/*
 * Converts between Boolean and int flags: a null Integer gives false, but a null Boolean gives 1.
 */
package at.calnoren.bssbase.data.entities;

public class BssBooleanIntegerConverter {

    public static boolean intToBool(Integer i) {
        return i != null && i != 0;
    }

    public static int boolToInt(Boolean b) {
        return ((b!=null) && b==false)?0:1;
    }
}
