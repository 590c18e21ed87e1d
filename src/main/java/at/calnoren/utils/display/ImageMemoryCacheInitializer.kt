package at.calnoren.utils.display

import android.content.Context

import coil.memory.MemoryCache

/** Builds the memory cache of the app's image loader, a quarter of the memory the app may use. */
class ImageMemoryCacheInitializer(private val context: Context) : () -> MemoryCache {
    override fun invoke(): MemoryCache = MemoryCache.Builder(context).maxSizePercent(0.25).build()
}
