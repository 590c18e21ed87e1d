/*
 * A class whose only member is a public static instance field, which starts null.
 */
package at.calnoren.utils.display;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 1)
public final class DisplayManager {
    public static DisplayManager instance;
}
