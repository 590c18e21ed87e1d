/*
 * Configuration activity that reuses MPAppSelectionActivity with its size fixed to
 * WidgetSize.LARGE.
 */
package at.calnoren.widget.single.large;

import androidx.compose.runtime.internal.StabilityInferred;

import at.calnoren.widget.configuration.MPAppSelectionActivity;
import at.calnoren.widget.ui.WidgetSize;

@StabilityInferred(parameters = 0)
public final class LargeMPAppSelectionActivity extends MPAppSelectionActivity {
    public LargeMPAppSelectionActivity() {
        super(WidgetSize.LARGE);
    }
}
