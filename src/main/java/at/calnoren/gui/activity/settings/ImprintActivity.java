/*
 * Shows the imprint HTML page by passing its content key prefix and title string to the HTML
 * content base class, and reports the imprint screen through trackAnalyticsError on every resume.
 */
package at.calnoren.gui.activity.settings;

import androidx.compose.runtime.internal.StabilityInferred;

import at.calnoren.common.StringResources;
import at.calnoren.mpanalytics.ScreenName;

@StabilityInferred(parameters = 0)
public final class ImprintActivity extends HtmlContentActivity {

    public ImprintActivity() {
        super("imprint_", StringResources.settings_imprint);
    }

    @Override
    public final void onResume() {
        super.onResume();
        getMainRepo().trackAnalyticsError(ScreenName.ImprintScreen.instance);
    }
}
