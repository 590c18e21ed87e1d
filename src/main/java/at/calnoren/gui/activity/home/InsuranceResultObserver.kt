/*
 * Launches the insurance detail screen for an insurance the view model asks to open, then clears
 * that request.
 */
package at.calnoren.gui.activity.home

import android.content.Intent
import androidx.lifecycle.Observer
import at.calnoren.gui.activity.home.catalogelement.CatalogElementsViewModel
import at.calnoren.gui.activity.insurance.detail.InsuranceDetailsActivity
import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCInsurance

class InsuranceResultObserver(
    private val homeFragment: HomeFragment, private val viewModel: CatalogElementsViewModel
) : Observer<MPCInsurance?> {
    override fun onChanged(insurance: MPCInsurance?) {
        insurance?.let {
            // requireActivity throws when the fragment is not attached, unlike the nullable
            // activity used for cards.
            val intent = Intent(
                homeFragment.requireActivity(),
                InsuranceDetailsActivity::class.java
            )
            // The whole insurance object travels in the intent, with its list index, which is -1
            // if absent.
            intent.putExtra("INSURANCE", insurance)
            intent.putExtra(
                "CATALOG_ELEMENT_INDEX",
                homeFragment.catalogElementListAdapter.items.indexOf(insurance)
            )
            homeFragment.storeFinderLauncher?.launch(intent)

            viewModel.openInsuranceLiveData.value = null
        }
    }
}
