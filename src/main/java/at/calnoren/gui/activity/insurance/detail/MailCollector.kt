/*
 * Opens a mail composer for the emitted address by wrapping an ACTION_SENDTO intent with a mailto
 * URI in a chooser titled "Send mail...".
 */
package at.calnoren.gui.activity.insurance.detail

import android.content.Intent
import android.net.Uri
import kotlinx.coroutines.flow.FlowCollector

class MailCollector(private val fragment: InsuranceDetailsFragment) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        fragment.requireActivity().also {
            val intent = Intent(Intent.ACTION_SENDTO).also { say ->
                say.data = Uri.parse("mailto:$value")
            }
            it.startActivity(Intent.createChooser(intent, "Send mail..."))
        }
    }
}
