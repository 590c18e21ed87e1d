/*
 * Declares the contract for observing widget state, resolving click targets and storing which
 * catalog element public ids belong to a widget id and size; every call except the state flow
 * suspends.
 */
package at.calnoren.widget.model

import android.net.Uri
import at.calnoren.widget.ui.WidgetSize
import kotlinx.coroutines.flow.Flow

interface WidgetCoordinator{
    fun getWidgetState(widgetId: Int): Flow<WidgetState>

    /**
     * The Uri is nullable, so callers must handle having no click target.
     */
    suspend fun getClickUri(
        widgetId: Int,
        type: WidgetCategory,
        widgetSize: WidgetSize,
        targetSize: WidgetSize,
    ): Uri?


    suspend fun createOrUpdateMapping(
        publicIds: Set<String>,
        widgetId: Int,
        size: WidgetSize,
    )

    /**
     * removes the mapping stored for the given widget
     */
    suspend fun removeMapping(widgetId: Int, size: WidgetSize)
}
