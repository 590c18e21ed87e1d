/*
 * Copies each insurance emitted by the view model's state into the fragment's insurance property,
 * so the two stay in step.
 */
package at.calnoren.gui.activity.insurance.detail

import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCInsurance
import kotlinx.coroutines.flow.FlowCollector

class InsuranceCollector(private val fragment: InsuranceDetailsFragment) : FlowCollector<MPCInsurance> {
    override suspend fun emit(value: MPCInsurance) {
        fragment.insurance = value
    }
}
