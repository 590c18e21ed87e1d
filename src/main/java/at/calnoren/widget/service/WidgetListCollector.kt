/*
 * On each emitted value, which is cast to a List and so must be one, refreshes all widgets through
 * the widget source.
 */
package at.calnoren.widget.service

import kotlinx.coroutines.flow.FlowCollector

class WidgetListCollector<T>(private val widget: WidgetService) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        value as List<*>
        widget.source.updateAllWidgets()
    }
}
