/*
 * Shows the GDPR HTML page by passing its content key prefix and title string to the HTML content
 * base class, and reports the GDPR screen on every resume.
 */
package at.calnoren.gui.activity.settings;

import androidx.compose.runtime.internal.StabilityInferred;

import at.calnoren.common.StringResources;
import at.calnoren.mpanalytics.ScreenName;

@StabilityInferred(parameters = 0)
public final class GdprActivity extends HtmlContentActivity {

    public GdprActivity() {
        super("gdpr_", StringResources.settings_gdpr);
    }

    @Override
    public final void onResume() {
        super.onResume();
        getMainRepo().trackAnalyticsError(ScreenName.GdprScreen.instance);
    }
}
