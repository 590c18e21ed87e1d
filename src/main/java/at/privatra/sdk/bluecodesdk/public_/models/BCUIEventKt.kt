/*
 * Pulls a BCUiEvent from Intent extras; returns null if it is missing or of another type.
 */
package at.privatra.sdk.bluecodesdk.public_.models

import android.content.Intent

fun Intent.toBCUiEvent(): BCUiEvent? {
    val event = this.extras?.get(BCUiEvent.EXTRAS_KEY)
    return if (event is BCUiEvent) event else null
}
