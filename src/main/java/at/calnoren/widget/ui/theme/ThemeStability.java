/*
 * Exposes one shared instance, created when the class is initialised, through INSTANCE.
 */
package at.calnoren.widget.ui.theme;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 1)
public final class ThemeStability {
    public static final ThemeStability INSTANCE;

    static {
        INSTANCE = new ThemeStability();
    }
}
