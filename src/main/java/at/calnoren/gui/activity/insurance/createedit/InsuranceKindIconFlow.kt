/*
 * Maps the selected insurance kind to a drawable resource id as a flow, using the shield icon
 * whenever the source state holds null.
 */
package at.calnoren.gui.activity.insurance.createedit

import at.calnoren.gui.activity.insurance.getIconRes
import at.calnoren.mobilepocket.DrawableResources
import at.calnoren.mpccore.repo.models.MPCInsuranceKind
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map

class InsuranceKindIconFlow(val sourceFlow: StateFlow<MPCInsuranceKind?>) : Flow<Int> by sourceFlow.map<MPCInsuranceKind?, Int>(
    { if (it != null) it.getIconRes() else DrawableResources.ic_insurance_shield }
)
