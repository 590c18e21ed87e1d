/*
 * Forwards each loading value from the view model to the activity's progress listener.
 */
package at.calnoren.gui.activity.card.createedit

import androidx.lifecycle.Observer

class ProgressObserver(private val activity: EditCardActivity): Observer<Boolean> {
    override fun onChanged(loading: Boolean)
    {
        activity.progressListener.setLoading(loading)
    }
}
