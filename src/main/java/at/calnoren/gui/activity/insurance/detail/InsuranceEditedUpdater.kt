package at.calnoren.gui.activity.insurance.detail

class InsuranceEditedUpdater(val viewModel: InsuranceDetailsViewModel) {
    suspend operator fun invoke() {
        // Reloads by the current publicId; any failure, including a missing insurance hitting !!,
        // is caught and the old state kept.
        try {
            val insuranceState = viewModel.insuranceState
            val insurance = viewModel.repository.getInsurance(insuranceState.value.publicId)
            insuranceState.value = insurance!!
        } catch (exception: Exception) {
            at.calnoren.utils.log.AppLogger.error(exception)
        }
    }
}

/** Reloads the shown insurance after it was edited, as the edit screen's result handler asks. */
suspend fun InsuranceDetailsViewModel.reloadInsurance() = InsuranceEditedUpdater(this)()
