/*
 * Saves a card through the catalog elements repository, choosing between creating and updating by
 * its publicId. Creation copies the card's fields into MPCCardCreate and attaches a custom image
 * only for an Update operation. Updating copies the editable fields into MPCCardUpdate and turns a
 * missing image operation into Keep for the current image. Both paths return the repository's
 * resulting catalog element.
 */
package at.calnoren.data.repo

import at.calnoren.mpccore.error.MPCError
import at.calnoren.mpccore.error.MPCException
import at.calnoren.mpccore.repo.catalogElements.CatalogElementsRepo
import at.calnoren.mpccore.repo.di.RepoKoinComponent
import at.calnoren.mpccore.repo.models.MPCCardCreate
import at.calnoren.mpccore.repo.models.MPCCardUpdate
import at.calnoren.mpccore.repo.models.MPCCustomImageOperation
import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCCard
import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCCatalogElement
import co.touchlab.kermit.Logger

internal class SaveCardSuspendLambda(
    private val card: MPCCard,
    private val imageOperation: MPCCustomImageOperation?,
    private val backImageOperation: MPCCustomImageOperation?
) {
    /**
     * Resolved on each access; a failed lookup is logged and rethrown as MPCException with
     * NotInitialized.
     */
    private val catalogElementsRepo: CatalogElementsRepo
        get() = try {
            RepoKoinComponent.catalogElementsRepo.value
        } catch (e: Exception) {
            Logger.e(e) { "CardsRepo could not be initialized" }
            throw MPCException(MPCError.NotInitialized(e))
        }

    /**
     * An empty publicId selects creation; any other id is passed as cardId to updateCard.
     */
    suspend operator fun invoke(): MPCCatalogElement =
        if (card.publicId.isEmpty())
            catalogElementsRepo.createCard(
                MPCCardCreate(
                    cardTypePublicId = card.cardType.publicId,
                    customName = card.customName,
                    barcodeType = card.barcodeType,
                    barcodeNumber = card.barcodeNumber,
                    barcodeNumberScanned = card.barcodeNumberScanned,
                    cardNumber = card.cardNumber,
                    notes = card.notes,
                    customFrontImage = (imageOperation as? MPCCustomImageOperation.Update)?.cardImage,
                    customBackImage = (backImageOperation as? MPCCustomImageOperation.Update)?.cardImage,
                )
            )
        else
            catalogElementsRepo.updateCard(
                cardId = card.publicId,
                update = MPCCardUpdate(
                    customName = card.customName,
                    barcodeType = card.barcodeType,
                    barcodeNumber = card.barcodeNumber,
                    barcodeNumberScanned = card.barcodeNumberScanned,
                    cardNumber = card.cardNumber,
                    notes = card.notes,
                    // Without an operation the stored image stays.
                    customFrontImageOperation = imageOperation ?: MPCCustomImageOperation.Keep(card.customFrontImage?.id),
                    customBackImageOperation = backImageOperation ?: MPCCustomImageOperation.Keep(card.customBackImage?.id)
                )
            )
}
