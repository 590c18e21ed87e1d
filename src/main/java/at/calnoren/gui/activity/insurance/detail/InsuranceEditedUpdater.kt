package at.calnoren.gui.activity.insurance.detail

class InsuranceEditedUpdater(val viewModel: InsuranceDetailsViewModel) {
    suspend operator fun invoke() {
        // Reloads by the current publicId; any failure, including a missing insurance hitting !!,
        // is caught and the old state kept.
        try {
            val insuranceState = viewModel._insuranceState
            val insurance = viewModel.repository.findInsurance(insuranceState.value.publicId)
            insuranceState.value = insurance!!
        } catch (exception: Exception) {
            at.calnoren.utils.log.AppLogger.error(exception)
        }
    }
}
