/*
 * Reuses the shared app selection screen for the tiny size; the only difference is the WidgetSize
 * passed to the base constructor.
 */
package at.calnoren.widget.single.tiny;

import androidx.compose.runtime.internal.StabilityInferred;

import at.calnoren.widget.configuration.MPAppSelectionActivity;
import at.calnoren.widget.ui.WidgetSize;

/**
 * App selection activity for the tiny widget size.
 */
@StabilityInferred(parameters = 0)
public final class TinyMPAppSelectionActivity extends MPAppSelectionActivity {
    public TinyMPAppSelectionActivity() {
        super(WidgetSize.TINY);
    }
}
