/*
 * Hands each emitted URL string to UrlOpener together with the fragment's activity.
 */
package at.calnoren.gui.activity.insurance.detail

import at.calnoren.utils.UrlOpener
import kotlinx.coroutines.flow.FlowCollector

class MessageCollector(private val fragment: InsuranceDetailsFragment) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        UrlOpener.openUrl(fragment.requireActivity(), value)
    }
}
