/*
 * Unwraps a JSON "_embedded" object and exposes one of its mapped values.
 */
package at.calnoren.mpccore.remote.dto.chaching

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class EmbeddedResponse<T> {
    @SerialName("_embedded")
    var embedded: Map<String, T>? = null

    val value: T?
        get() {
        return embedded?.let {
            // Throws NoSuchElementException on an empty map. With several entries, iteration order
            // decides which key is used.
            val key = it.keys.first()
            it[key]
        }
    }
}
