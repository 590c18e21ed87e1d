/*
 * Runs the share-cell handling on the IO dispatcher and suspends the caller until it finishes.
 */
package at.calnoren.gui.activity.insurance.detail

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun InsuranceDetailsViewModel.onShareCellClicked() {
    withContext(Dispatchers.IO) {
        handleShareCellClicked()
    }
}
