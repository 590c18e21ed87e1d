/*
 * A null retailer id is dropped from the parameters, and StoreFinderSource.key is a plain string
 * that can serve as the source.
 */
package at.calnoren.mpanalytics.events.storefinder

import at.calnoren.mpanalytics.PageView

/** The store finder of a retailer was opened from [source]. */
class StoreFinderEvent(retailerId: String?, source: String) : PageView("store_finder", "retailer" to retailerId, "source" to source)

enum class StoreFinderSource(@JvmField val key: String) { DEFAULT("default") }
