/*
 * Each invoke builds a new cache from the context. When the cache is built, and how often, depends
 * on when the caller invokes this.
 */
package at.calnoren.utils.display

import android.content.Context
import coil.memory.MemoryCache

/**
 * Builds the image loader's memory cache on first use, at coil's default share of the app's memory.
 */
class ImageMemoryCacheInitializer(private val context: Context) : () -> MemoryCache {
    override fun invoke(): MemoryCache = MemoryCache.Builder(context).build()
}
