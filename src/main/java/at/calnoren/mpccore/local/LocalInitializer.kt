/*
 * Stores the application context in CoreHelpers when androidx.startup runs this initializer, which
 * needs no other initializers first.
 */
package at.calnoren.mpccore.local

import android.content.Context
import androidx.startup.Initializer
import at.calnoren.mpccore.CoreHelpers

class LocalInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        CoreHelpers.applicationContext = context.applicationContext
    }

    override fun dependencies() = emptyList<Class<out Initializer<*>>>()
}
