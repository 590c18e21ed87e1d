/*
 * Opens the card editor for the fragment's stored card type with a new card made from it, whether
 * the result is true or false.
 */
package at.calnoren.gui.activity.home

import androidx.activity.result.ActivityResultCallback
import at.calnoren.data.extension.createCard
import at.calnoren.gui.activity.card.createedit.EditCardActivity

internal class CardEditResultCallback(private val fragment: HomeFragment) : ActivityResultCallback<Boolean> {
    override fun onActivityResult(result: Boolean) {
        //Open EditCardActivity with the given Card Type
        val cardType = fragment.cardType
        // fragment.cardType is assigned in CardTypeObserver; while it is null nothing opens.
        if (cardType != null) {
            val intent = EditCardActivity.EditCardIntents.createIntent(
                    fragment.requireContext(),
                    cardType.createCard("")
            )
            fragment.intentLauncher?.launch(intent)
        }
    }

}
