package app.cash.sqldelight.driver.android

import android.util.LruCache

/**
 * LRU cache that closes a value when it is evicted.
 */
internal class m(
    size: Int,
) : LruCache<Int, n>(size) {
    override fun entryRemoved(
        evicted: Boolean,
        key: Int,
        oldValue: n,
        newValue: n?
    ) {
        // Only evictions for space close the value; an explicit remove or put replacement leaves
        // it open.
        if (evicted) {
            oldValue.close()
        }
    }
}
