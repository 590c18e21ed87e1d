/*
 * Maps the selected insurance kind to its display name, emitting null while the source state holds
 * no kind.
 */
package at.calnoren.gui.activity.insurance.createedit

import at.calnoren.gui.activity.insurance.getDisplayName
import at.calnoren.mpccore.repo.models.MPCInsuranceKind
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map

class InsuranceKindLabelFlow(val sourceFlow: StateFlow<MPCInsuranceKind?>) : Flow<String?> by sourceFlow.map<MPCInsuranceKind?, String?>(
    { if (it != null) it.getDisplayName() else null }
)
