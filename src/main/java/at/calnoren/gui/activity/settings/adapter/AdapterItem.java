/*
 * Base for settings list items; each item starts enabled.
 */
package at.calnoren.gui.activity.settings.adapter;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 0)
public class AdapterItem {
    public boolean enabled = true;
}
