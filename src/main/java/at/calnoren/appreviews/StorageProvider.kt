package at.calnoren.appreviews

import at.calnoren.data.storage.AppPreferences
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinScopeComponent

@OptIn(KoinInternalApi::class)
class StorageProvider(val receiver: ReviewPrompter) : Function0<AppPreferences> {

    override fun invoke(): AppPreferences {
        // Resolve from the component's own scope if it has one, else from the root scope.
        val component: Any = receiver
        val scope = if (component is KoinScopeComponent) {
            component.scope
        } else {
            receiver.getKoin().scopeRegistry.rootScope
        }
        // Koin throws if AppPreferences has no definition in the chosen scope.
        return scope.get(AppPreferences::class, null, null)
    }
}
