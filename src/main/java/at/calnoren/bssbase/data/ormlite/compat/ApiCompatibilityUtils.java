/*
 * Chooses one ApiCompatibility in the static initializer by SDK level (the JellyBean variant from
 * 16 up, the basic one otherwise) and hands every caller that same shared instance.
 */
package at.calnoren.bssbase.data.ormlite.compat;

import android.os.Build;

public class ApiCompatibilityUtils
{
    private static final ApiCompatibility compatibility;

    static {
        if (Build.VERSION.SDK_INT >= 16) {
            compatibility = new JellyBeanApiCompatibility();
        } else {
            compatibility = new BasicApiCompatibility();
        }
    }

    public static ApiCompatibility getCompatibility()
    {
        return compatibility;
    }
}
