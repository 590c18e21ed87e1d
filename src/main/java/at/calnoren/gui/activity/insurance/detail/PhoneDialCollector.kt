/*
 * Opens the dialer with the emitted number filled in. ACTION_DIAL does not place the call itself.
 */
package at.calnoren.gui.activity.insurance.detail

import android.content.Intent
import android.net.Uri
import kotlinx.coroutines.flow.FlowCollector

class PhoneDialCollector(private val fragment: InsuranceDetailsFragment) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        fragment.requireActivity().startActivity(
            Intent(Intent.ACTION_DIAL, Uri.parse("tel:$value")),
        )
    }
}
