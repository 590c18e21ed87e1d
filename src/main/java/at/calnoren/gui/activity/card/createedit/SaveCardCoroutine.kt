/*
 * Saves the edited card together with its custom images. The rebuilt card and one image operation
 * per side go to the card repository, and the returned card is published to cardLiveData. Errors
 * land in the error LiveData, and the save event is tracked even after a failure.
 */
package at.calnoren.gui.activity.card.createedit

import at.calnoren.analytics.AdjustAnalytics
import at.calnoren.mobilepocket.StringIds
import at.calnoren.mpccore.repo.models.MPCCustomImageOperation
import at.calnoren.utils.display.FileUtils

internal suspend fun saveCard(viewModel: EditCardViewModel) {
    viewModel.loading.value = true

    // For each side, a newly selected path yields Update with the file's bytes. Otherwise an
    // existing image with a non-empty id becomes Keep with that id, and a missing image or an
    // empty id becomes Delete.
    try {
        // Load image bytes from file path if one was newly selected
        val frontImageOperation = viewModel.frontImagePath.value?.let { FileUtils.readFileBytes(it) }
            ?.let { MPCCustomImageOperation.Update(it) }
            ?: if (viewModel.card.customFrontImage?.id.isNullOrEmpty()) MPCCustomImageOperation.Delete
            else MPCCustomImageOperation.Keep(
                if (viewModel.card.customFrontImage != null) viewModel.card.customFrontImage!!.id else null
            )

        // Load image bytes from file path if one was newly selected
        val backImageOperation = viewModel.backImagePath.value?.let { FileUtils.readFileBytes(it) }
            ?.let { MPCCustomImageOperation.Update(it) }
            ?: if (viewModel.card.customBackImage?.id.isNullOrEmpty()) MPCCustomImageOperation.Delete
            else MPCCustomImageOperation.Keep(
                if (viewModel.card.customBackImage != null) viewModel.card.customBackImage!!.id else null
            )

        viewModel.cardLiveData.value =
            viewModel.cardRepository.replaceCardImages(
                with(EditCardViewModel) { viewModel.buildCard() },
                frontImageOperation,
                backImageOperation
            )
    } catch (e: Exception) {
        viewModel.error.value = e
    }

    AdjustAnalytics.trackEvent(StringIds.event_card_save)

    // loading is cleared here whether the save succeeded or failed.
    viewModel.loading.value = false
}
