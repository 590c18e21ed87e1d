/*
 * Sets canEditState to false once the share discovery has been shown.
 */
package at.calnoren.gui.activity.insurance.detail

internal suspend fun InsuranceDetailsViewModel.onShareDiscoveryShown() {
    canEditState.value = false
}
