/*
 * Serializable base for UI events, which toBCUiEvent reads from Intent extras under EXTRAS_KEY.
 */
package at.privatra.sdk.bluecodesdk.public_.models

import java.io.Serializable

abstract class BCUiEvent internal constructor(internal val eventType: BCUiEventType = BCUiEventType.INTERNAL): Serializable {
    companion object {
        const val EXTRAS_KEY = "DATA"
    }

    abstract val actionName: String
}
