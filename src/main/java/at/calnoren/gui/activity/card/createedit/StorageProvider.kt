package at.calnoren.gui.activity.card.createedit

import at.calnoren.data.storage.AppPreferences
import org.koin.core.component.KoinScopeComponent
import org.koin.core.context.GlobalContext

/**
 * Resolves AppPreferences for a lazy property of its component (the card type list, the review
 * prompter).
 */
class StorageProvider(val component: Any) : () -> AppPreferences {
    // Resolves AppPreferences from the component's own scope, or from the root scope otherwise
    override operator fun invoke(): AppPreferences {
        return if (component is KoinScopeComponent) component.scope.get(AppPreferences::class, null, null)
            else GlobalContext.get().get(AppPreferences::class, null, null)
    }
}
