package at.calnoren.gui.activity.card.createedit

import at.calnoren.data.storage.AppPreferences

/**
 * Returns Any?, so the caller must cast the result to AppPreferences.
 */
class StorageProvider(val component: CatalogElementTypeEndlessAdapter) : () -> Any? {
    // Resolves AppPreferences from the component's own scope, or from the root scope otherwise
    override operator fun invoke(): Any? {
        return (if (component is org.koin.core.component.b) component.c() else org.koin.core.component.a.a_2.a().c_3.d)
            .a(AppPreferences::class, null, null)
    }
}
