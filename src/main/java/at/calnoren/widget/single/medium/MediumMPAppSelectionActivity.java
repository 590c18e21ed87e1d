/*
 * Gives the shared MPAppSelectionActivity the medium size, so this activity does the same
 * selection work for medium widgets.
 */
package at.calnoren.widget.single.medium;

import androidx.compose.runtime.internal.StabilityInferred;

import at.calnoren.widget.configuration.MPAppSelectionActivity;
import at.calnoren.widget.ui.WidgetSize;

@StabilityInferred(parameters = 0)
public final class MediumMPAppSelectionActivity extends MPAppSelectionActivity {
    public MediumMPAppSelectionActivity() {
        super(WidgetSize.MEDIUM);
    }
}
