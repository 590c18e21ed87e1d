package at.calnoren.mpccore.local

import android.content.Context
import androidx.startup.Initializer
import at.calnoren.com.bumptech.glide.load.model.e

class LocalInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        // Keeps the application context, which outlives any single Activity that starts this.
        e.c_3 = context.applicationContext
    }

    override fun dependencies() = emptyList<Class<out Initializer<*>>>()
}
