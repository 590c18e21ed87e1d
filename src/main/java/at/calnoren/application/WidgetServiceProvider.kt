/*
 * On each call, looks up an object for WidgetService through the application and returns it.
 */
package at.calnoren.application

import at.calnoren.widget.service.WidgetService

class WidgetServiceProvider(val application: MobilePocketApplication) : Function0<Any?> {
    override fun invoke(): Any? {
        return com.dynatrace.android.agent.mixed.h.b(application).a(WidgetService::class, null, null)
    }
}
