package at.calnoren.mpccore.local.database.schema

import kotlinx.serialization.json.JsonBuilder

/**
 * Builder settings for a Json instance: switches four boolean options on.
 */
internal fun jsonDecodePolicy(): JsonBuilder.() -> Unit {
    // The block is returned unapplied; it takes effect when passed to Json().
    return  {
        a = true
        d = true
        i = true
        j = true
    }
}
