/*
 * Collects a Boolean flow into the given view, showing it on each true value and hiding it on each
 * false value.
 */
package at.privatra.sdk.bluecodesdk.features.privatra

import android.view.View
import at.privatra.sdk.bluecodesdk.presentation.extensions.hide
import at.privatra.sdk.bluecodesdk.presentation.extensions.show
import kotlinx.coroutines.flow.FlowCollector

internal class ViewVisibilityCollector(private val view: View) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
       if (value) {
           view.show()
       } else {
           view.hide()
       }
    }
}
