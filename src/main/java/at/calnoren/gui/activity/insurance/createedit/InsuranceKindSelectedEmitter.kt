/*
 * Binds one insurance kind to a view model; emitKind sends that kind into the view model's
 * kindChannel.
 */
package at.calnoren.gui.activity.insurance.createedit

import at.calnoren.mpccore.repo.models.MPCInsuranceKind

class InsuranceKindSelectedEmitter(
    val viewModel: InsuranceKindViewModel,
    val kind: MPCInsuranceKind
) {
    suspend fun emitKind() = viewModel.kindChannel.emit(kind)
}
