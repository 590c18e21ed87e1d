/*
 * Connects the medium app widget to Glance. Each receiver builds one SingleAppWidget for the
 * medium size when it is created, and returns that same instance from every getGlanceAppWidget
 * call.
 */
package at.calnoren.widget.single.medium;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.glance.appwidget.GlanceAppWidget;
import androidx.glance.appwidget.GlanceAppWidgetReceiver;

import at.calnoren.widget.single.SingleAppWidget;
import at.calnoren.widget.ui.WidgetSize;

@StabilityInferred(parameters = 0)
public final class MediumMPAppWidgetReceiver extends GlanceAppWidgetReceiver {
    public final SingleAppWidget glanceAppWidget = new SingleAppWidget(WidgetSize.MEDIUM);

    @Override
    public final GlanceAppWidget getGlanceAppWidget() {
        return this.glanceAppWidget;
    }
}
