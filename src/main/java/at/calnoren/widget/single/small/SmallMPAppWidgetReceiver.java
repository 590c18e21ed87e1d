/*
 * Connects the platform's widget broadcasts to a SingleAppWidget fixed to the small size.
 * GlanceAppWidgetReceiver asks getGlanceAppWidget for the widget to update.
 */
package at.calnoren.widget.single.small;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.glance.appwidget.GlanceAppWidget;
import androidx.glance.appwidget.GlanceAppWidgetReceiver;

import at.calnoren.widget.single.SingleAppWidget;
import at.calnoren.widget.ui.WidgetSize;

/**
 * Glance AppWidget receiver for the small widget size.
 */
@StabilityInferred(parameters = 0)
public final class SmallMPAppWidgetReceiver extends GlanceAppWidgetReceiver {
    /**
     * Created once per receiver instance, so each call to the getter returns this same object.
     */
    public final SingleAppWidget glanceAppWidget = new SingleAppWidget(WidgetSize.SMALL);

    @Override
    public final GlanceAppWidget getGlanceAppWidget() {
        return glanceAppWidget;
    }
}
