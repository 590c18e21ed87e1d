/*
 * Handles a tap on a catalog widget. It reads the id, category and the created and laid-out sizes
 * from the action parameters, asks the injected WidgetCoordinator for a URI, and opens that URI
 * with a VIEW intent.
 */
package at.calnoren.widget.ui

import android.content.Context
import android.content.Intent
import androidx.glance.GlanceId
import androidx.glance.action.ActionParameters
import androidx.glance.appwidget.action.ActionCallback
import at.calnoren.widget.model.WidgetCategory
import at.calnoren.widget.model.WidgetCoordinator
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

internal class CatalogElementClickCallback : ActionCallback, KoinComponent {

    /**
     * Resolved lazily from Koin on first access, so the coordinator must be registered before the
     * first tap.
     */
    private val catalogModel: WidgetCoordinator by inject()

    override suspend fun onAction(
        context: Context,
        glanceId: GlanceId,
        parameters: ActionParameters
    ) {
        // Missing parameters fall back to defaults. An action sent with no parameters yields id
        // -1, category CARD and SMALL for both sizes.
        val widgetId = parameters[ActionParameters.Key<Int>("widgetId")]?.toInt() ?: -1
        // Values are read untyped and cast with as?, so a value of the wrong type counts as
        // missing.
        val widgetType = parameters[ActionParameters.Key<Any>("widgetType")] as? WidgetCategory
            ?: WidgetCategory.CARD
        val createdSize = parameters[ActionParameters.Key<Any>("widgetSizeCreated")] as? WidgetSize
            ?: WidgetSize.SMALL
        val layoutedSize = parameters[ActionParameters.Key<Any>("widgetSizeLayouted")] as? WidgetSize
            ?: WidgetSize.SMALL

        val uri = catalogModel.getClickUri(
            widgetId = widgetId,
            type = widgetType,
            widgetSize = createdSize,
            targetSize = layoutedSize
        )
        val intent = Intent(Intent.ACTION_VIEW, uri).also {
            // Starting an activity from a non-Activity context requires a new task.
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // Appending this so the app can know this action came from the widget
            it.putExtra("PARAM_URL_SCHEME_TRIGGERED_BY_WIDGET", true)
        }
        context.startActivity(intent)
    }
}
