/*
 * Opens the insurance create/edit screen with a default insurance built from the observed
 * insurance type, then resets the type LiveData to null.
 */
package at.calnoren.gui.activity.home

import androidx.lifecycle.Observer
import at.calnoren.data.extension.createDefaultInsurance
import at.calnoren.gui.activity.home.catalogelement.CatalogElementsViewModel
import at.calnoren.gui.activity.insurance.createedit.CreateEditInsuranceActivity
import at.calnoren.mpccore.repo.models.mpcCatalogElementType.MPCInsuranceType

internal class InsuranceTypeObserver(private val fragment: HomeFragment, private val catalogModel: CatalogElementsViewModel) : Observer<MPCInsuranceType?> {
    override fun onChanged(mpcInsuranceType: MPCInsuranceType?) {
        if (mpcInsuranceType != null) {
            //Open CreateEditInsuranceActivity for Insurance Creation
            if (fragment.intentLauncher != null) {
                fragment.intentLauncher?.launch(CreateEditInsuranceActivity.IntentFactory.createIntent(
                        fragment.requireContext(),
                        mpcInsuranceType.createDefaultInsurance(),
                        false
                ))
            }
            // Clearing re-notifies this observer with null, which the check above ignores, so the
            // same type is not handled twice.
            catalogModel.insuranceTypeLiveData.value = null
        }
    }

}
