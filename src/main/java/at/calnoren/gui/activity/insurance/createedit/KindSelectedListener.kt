/*
 * Adapts a kind choice into a click callback: each call launches a coroutine in the view model's
 * scope that emits the bound kind.
 */
package at.calnoren.gui.activity.insurance.createedit

import androidx.lifecycle.viewModelScope
import at.calnoren.mpccore.repo.models.MPCInsuranceKind
import at.calnoren.presentation.SelectableItem
import kotlinx.coroutines.launch

internal class KindSelectedListener(
    private val viewModel: InsuranceKindViewModel,
    private val kind: MPCInsuranceKind) : Function1<SelectableItem, Unit> {

    /**
     * The tapped item is ignored; only the kind given at construction is emitted.
     */
    override fun invoke(selectableItem: SelectableItem) {
        viewModel.viewModelScope.launch {
            InsuranceKindSelectedEmitter(
                viewModel = viewModel,
                kind = kind,
            ).emitKind()
        }
    }
}
