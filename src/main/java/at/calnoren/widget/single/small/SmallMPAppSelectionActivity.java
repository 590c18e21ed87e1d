/*
 * Binds the shared app selection screen to the small size. It does so by fixing the WidgetSize
 * that its base class receives through the no-argument constructor.
 */
package at.calnoren.widget.single.small;

import androidx.compose.runtime.internal.StabilityInferred;

import at.calnoren.widget.configuration.MPAppSelectionActivity;
import at.calnoren.widget.ui.WidgetSize;

/**
 * App selection activity for the small widget size.
 */
@StabilityInferred(parameters = 0)
public final class SmallMPAppSelectionActivity extends MPAppSelectionActivity {
    public SmallMPAppSelectionActivity() {
        super(WidgetSize.SMALL);
    }
}
