/*
 * One mutable fallback date; until it is replaced, it holds the object's initialisation time.
 */
package at.calnoren.com.bumptech.glide.load.model

import java.util.Date

/**
 * The date that catalog elements without one fall back to; the app sets it at start.
 */
object MPCCatalogElementHelper {
    var DEFAULT_DATE: Date = Date()
}
