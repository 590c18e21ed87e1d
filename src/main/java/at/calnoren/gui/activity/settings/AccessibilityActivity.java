/*
 * Shows the accessibility HTML page by passing its content key prefix and title string to the HTML
 * content base class, and reports the accessibility screen through trackAnalyticsError on every
 * resume.
 */
package at.calnoren.gui.activity.settings;

import androidx.compose.runtime.internal.StabilityInferred;

import at.calnoren.common.StringResources;
import at.calnoren.mpanalytics.ScreenName;

@StabilityInferred(parameters = 0)
public final class AccessibilityActivity extends HtmlContentActivity {

    public AccessibilityActivity() {
        super("accessibility_", StringResources.settings_accessibility);
    }

    @Override
    public final void onResume() {
        super.onResume();
        getMainRepo().trackAnalyticsError(ScreenName.AccessibilityScreen.instance);
    }
}
