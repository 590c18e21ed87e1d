/*
 * Handles a chosen card type in one of two ways. When the type's barcode number is editable, it
 * registers the camera permission as tracked and requests it. Otherwise it launches the card
 * editor directly with a new card of that type. The type is kept on the fragment so
 * CardEditResultCallback can build the card later.
 */
package at.calnoren.gui.activity.home

import android.Manifest
import androidx.lifecycle.Observer
import at.calnoren.data.extension.createCard
import at.calnoren.gui.activity.base.BaseActivity
import at.calnoren.gui.activity.card.createedit.EditCardActivity
import at.calnoren.gui.activity.home.catalogelement.CatalogElementsViewModel
import at.calnoren.mpccore.repo.models.mpcCatalogElementType.MPCCardType

internal class CardTypeObserver(private val fragment: HomeFragment, private val catalogModel: CatalogElementsViewModel) : Observer<MPCCardType?> {
    override fun onChanged(mpcCardType: MPCCardType?) {
        if (mpcCardType != null) {
            fragment.cardType = mpcCardType

            //Editable barcode: request the camera permission first
            if (mpcCardType.barcodeNumberEditable) {
                val permissions = (fragment.activity as BaseActivity?)!!.mainRepo
                permissions.setTrackedIds(arrayListOf(Manifest.permission.CAMERA))
                if (fragment.requestPermissionLauncher != null) {
                    fragment.requestPermissionLauncher?.launch(Manifest.permission.CAMERA)
                }
            } else {
                //Open EditCardActivity with the given Card Type
                val intent = EditCardActivity.EditCardIntents.createIntent(
                        fragment.requireContext(),
                        mpcCardType.createCard("")
                )
                fragment.intentLauncher?.launch(intent)
            }
            // Clearing the selection re-notifies this observer with null, which the check above
            // ignores, and keeps a redelivered value from opening the editor again.
            catalogModel.selectedCardType.value = null
        }
    }

}
