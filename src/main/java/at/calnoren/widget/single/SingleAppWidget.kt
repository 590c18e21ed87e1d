/*
 * Glance app widget that shows a single catalog element by rendering SingleCatalogElementContent
 * for its platform app widget id, using the injected WidgetCoordinator and the WidgetSize given at
 * construction. Composition errors are logged through the app logger after the default handling
 * has run. Deleting a widget removes that widget's mapping from the coordinator.
 */
package at.calnoren.widget.single

import android.content.Context
import androidx.glance.GlanceId
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.SizeMode
import androidx.glance.appwidget.provideContent
import at.calnoren.widget.model.WidgetCoordinator
import at.calnoren.widget.ui.SingleCatalogElementContent
import at.calnoren.widget.ui.WidgetSize
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class SingleAppWidget(
    private val updater: WidgetSize,
) : GlanceAppWidget(), KoinComponent {

    private val model: WidgetCoordinator by inject()

    /**
     * Exact mode composes the content for each size the host reports, so the layout gets the
     * widget's actual size.
     */
    override val sizeMode = SizeMode.Exact

    override fun onCompositionError(
        context: Context,
        glanceId: GlanceId,
        appWidgetId: Int,
        throwable: Throwable,
    ) {
        super.onCompositionError(context, glanceId, appWidgetId, throwable)
        at.calnoren.utils.log.AppLogger.error(throwable)
    }

    override suspend fun onDelete(context: Context, glanceId: GlanceId) {
        super.onDelete(context, glanceId)
        // The Glance id is turned back into the platform app widget id, which is the key passed to
        // removeMapping.
        model.removeMapping(GlanceAppWidgetManager(context).getAppWidgetId(glanceId), updater)
    }

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        provideContent {
            SingleCatalogElementContent(updater, model, GlanceAppWidgetManager(context).getAppWidgetId(id))
        }
    }
}
