/*
 * Keeps a local store of cards and insurances in step with a remote catalog API. Each create,
 * update or fetch calls the remote API first, maps the returned DTO to a domain model, saves its
 * local form, then asks the image repository to sync that element's images before returning the
 * model. Custom images are uploaded through the image repository before a create or update, so the
 * request can carry their ids. The blocking lookups read local storage without a remote call, and
 * getCatalogElements exposes one flow built from both local lists.
 */
package at.calnoren.mpccore.repo.catalogElements

import at.calnoren.mpccore.local.MPCLocal
import at.calnoren.mpccore.remote.api.catalogElements.CatalogElementsApi
import at.calnoren.mpccore.remote.dto.CardReceiptDto
import at.calnoren.mpccore.remote.dto.CreateSignUpCardRequestDto
import at.calnoren.mpccore.repo.images.MPCImagesRepo
import at.calnoren.mpccore.repo.models.MPCCardBonusProgram
import at.calnoren.mpccore.repo.models.MPCCatalogElementShareToken
import at.calnoren.mpccore.repo.models.MPCCardCreate
import at.calnoren.mpccore.repo.models.MPCCardUpdate
import at.calnoren.mpccore.repo.models.MPCConfirmationData
import at.calnoren.mpccore.repo.models.MPCCustomImageOperation
import at.calnoren.mpccore.repo.models.MPCInsuranceCreate
import at.calnoren.mpccore.repo.models.MPCInsuranceUpdate
import at.calnoren.mpccore.repo.models.MPCTransactionPosition
import at.calnoren.mpccore.repo.models.MPCTransactionSummary
import at.calnoren.mpccore.repo.models.mapping.toDtoModel
import at.calnoren.mpccore.repo.models.mapping.toLocalModel
import at.calnoren.mpccore.repo.models.mapping.toMPCCatalogElementModel
import at.calnoren.mpccore.repo.models.mapping.toMPCModel
import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCCard
import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCCatalogElement
import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCInsurance
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.combine

/**
 * Holds no state of its own: persisted data lives in localRepo and imageRepo, so its methods need
 * no particular call order.
 */
class MPCCatalogElementsRepoImpl(
    private val imageRepo: MPCImagesRepo,
    private val remoteCatalogApi: CatalogElementsApi,
    private val localRepo: MPCLocal
) : CatalogElementsRepo {

    /**
     * The remote list is fetched before anything local changes, so a failing remote call leaves
     * stored data as it was; image syncing runs after the local replacement.
     */
    override suspend fun loadCatalogElements(): List<MPCCatalogElement> {
        val allCatalogElements = remoteCatalogApi.getCatalogElements(null)
            .map { it.toMPCCatalogElementModel() }

        // Elements absent from the remote response are removed locally, because the whole set is
        // replaced in one call rather than merged.
        localRepo.deleteAllAndInsertCatalogElements(allCatalogElements.map { model: MPCCatalogElement ->
            model.toLocalModel()
        })

        // Images are synced one element at a time; if one sync throws, the later elements are left
        // unsynced even though their data is already stored.
        allCatalogElements.forEach { model ->
            imageRepo.syncAndPersistCatalogElementImages(model)
        }

        return allCatalogElements
    }

    /**
     * Both image operations are resolved before the remote update, so an Update operation uploads
     * its image even when the update request then fails.
     */
    override suspend fun updateCard(cardId: String, update: MPCCardUpdate): MPCCard {
        val frontImageId = update.customFrontImageOperation.getImageId()
        val backImageId = update.customBackImageOperation.getImageId()

        val response = remoteCatalogApi.updateCard(cardId, update.toDtoModel(frontImageId, backImageId))
        val card = response.toMPCModel()

        localRepo.insertOrUpdateCard(response.toMPCModel().toLocalModel())

        imageRepo.syncAndPersistCatalogElementImages(card)

        return card
    }

    override suspend fun updateInsurance(insuranceId: String, update: MPCInsuranceUpdate): MPCInsurance {
        val backImageId = update.customBackImageOperation.getImageId()

        val response = remoteCatalogApi.updateInsurance(insuranceId, update.toDtoModel(backImageId))
        val insurance = response.toMPCModel()

        localRepo.insertOrUpdateInsurance(insurance.toLocalModel())

        imageRepo.syncAndPersistCatalogElementImages(insurance)

        return insurance
    }

    /**
     * The remote delete runs first; if it throws, the local card is kept.
     */
    override suspend fun deleteCard(cardId: String){
        remoteCatalogApi.deleteCard(cardId)
        localRepo.deleteCard(cardId)
    }

    override suspend fun deleteInsurance(insuranceId: String){
        remoteCatalogApi.deleteInsurance(insuranceId)
        localRepo.deleteInsurance(insuranceId)
    }

    // Resolves the image id to send with an update, uploading a new image first if needed.
    suspend fun MPCCustomImageOperation.getImageId() = when (this) {
        is MPCCustomImageOperation.Keep -> imageId
        is MPCCustomImageOperation.Update -> imageRepo.saveImage(cardImage).id
        // Delete resolves to null, the same id that createCard sends when no custom image is
        // given.
        MPCCustomImageOperation.Delete -> null
    }

    override suspend fun createCard(card: MPCCardCreate): MPCCard {
        // A null custom image skips the upload and passes a null id to the DTO mapping.
        val frontImageId =  card.customFrontImage?.let { imageRepo.saveImage(it).id }
        val backImageId =  card.customBackImage?.let { imageRepo.saveImage(it).id }

        val response = remoteCatalogApi.createCard(card.toDtoModel(frontImageId, backImageId))
        val card = response.toMPCModel()

        localRepo.insertOrUpdateCard(card.toLocalModel())

        imageRepo.syncAndPersistCatalogElementImages(card)

        return card
    }

    /**
     * Unlike createCard, no image is uploaded here; the card is mapped with the parameterless
     * toDtoModel and sent together with the confirmation data in one sign-up request.
     */
    override suspend fun requestCard(card: MPCCardCreate, confirmationData: MPCConfirmationData): MPCCard {
        val request = CreateSignUpCardRequestDto(
            card.toDtoModel(),
            confirmationData.toDtoModel()
        )

        val response = remoteCatalogApi.requestCard(request)
        val card = response.toMPCModel()

        localRepo.insertOrUpdateCard(card.toLocalModel())

        imageRepo.syncAndPersistCatalogElementImages(card)

        return card
    }

    /**
     * The share token is returned as mapped and not stored locally.
     */
    override suspend fun getShareToken(catalogElementId: String): MPCCatalogElementShareToken {
        val response = remoteCatalogApi.getShareToken(catalogElementId)
        return response.toMPCModel()
    }

    override suspend fun createCatalogElementViaShareToken(shareToken: String): MPCCatalogElement {
        val response = remoteCatalogApi.createCatalogElementViaShareToken(shareToken)
        val catalogElement = response.toMPCCatalogElementModel()

        // The local table is chosen by the runtime type of the element the server created.
        when (catalogElement) {
            is MPCCard -> localRepo.insertOrUpdateCard(catalogElement.toLocalModel())
            is MPCInsurance -> localRepo.insertOrUpdateInsurance(catalogElement.toLocalModel())
        }

        imageRepo.syncAndPersistCatalogElementImages(catalogElement)

        return catalogElement
    }

    /**
     * runBlocking holds the calling thread until the local query returns; mapping to domain models
     * happens after that, outside the coroutine.
     */
    override fun getCards(typeId: String): List<MPCCard> {
        return runBlocking {
            localRepo.getCardsByTypeId(typeId)
        }.map { it.toMPCModel() }
    }

    @Throws(InterruptedException::class)
    override fun findCard(publicId: String): MPCCard? {
        return runBlocking {
            localRepo.getCard(publicId)?.toMPCModel()
        }
    }

    override fun getInsurances(typeId: String): List<MPCInsurance> {
        return runBlocking {
            localRepo.getInsurancesByTypeId(typeId)
        }.map { it.toMPCModel() }
    }

    @Throws(InterruptedException::class)
    override fun findInsurance(publicId: String): MPCInsurance? {
        return runBlocking {
            localRepo.getInsurance(publicId)?.toMPCModel()
        }
    }

    override suspend fun createInsurance(insurance: MPCInsuranceCreate): MPCInsurance {
        // The back image is uploaded first so its id can go into the create request; a null image
        // sends no id.
        val backImageId = insurance.customBackImage?.let { imageRepo.saveImage(it).id }
        val response = remoteCatalogApi.createInsurance(insurance.toDtoModel(backImageId))
        val insurance = response.toMPCModel()

        localRepo.insertOrUpdateInsurance(insurance.toLocalModel())

        imageRepo.syncAndPersistCatalogElementImages(insurance)

        return insurance
    }

    /**
     * Unlike findCard, this asks the server and refreshes the stored copy and its images.
     */
    override suspend fun getCard(cardId: String): MPCCard {
        val response = remoteCatalogApi.getCard(cardId)
        val card = response.toMPCModel()

        localRepo.insertOrUpdateCard(card.toLocalModel())

        imageRepo.syncAndPersistCatalogElementImages(card)

        return card
    }

    /**
     * Bonus program data is returned as mapped and not stored locally.
     */
    override suspend fun getCardBonusProgram(cardId: String): MPCCardBonusProgram {
        val response = remoteCatalogApi.getCardBonusProgram(cardId)
        return response.toMPCModel()
    }

    override suspend fun getInsurance(insuranceId: String): MPCInsurance {
        val response = remoteCatalogApi.getInsurance(insuranceId)
        val insurance = response.toMPCModel()

        localRepo.insertOrUpdateInsurance(insurance.toLocalModel())

        imageRepo.syncAndPersistCatalogElementImages(insurance)

        return insurance
    }

    override suspend fun uploadImage(transactionId: String, email: String): MPCTransactionSummary {
        // The email is wrapped in a CardReceiptDto and sent for the given transaction; the
        // returned summary is mapped and not stored.
        val response = remoteCatalogApi.sendCardReceipt(transactionId, CardReceiptDto(email))
        return response.toMPCModel()
    }

    override suspend fun getCardTransactions(cardId: String, offset: Int, limit: Int): List<MPCTransactionPosition> {
        val response = remoteCatalogApi.getCardTransactions(cardId, offset, limit)
        // A null response becomes an empty list, so callers can page with offset and limit without
        // a null check.
        return response?.map { it.toMPCModel() } ?: emptyList()
    }

    /**
     * combine emits only after both local flows have emitted once, then again on each change of
     * either; cards come before insurances in the list handed to SortedCatalogElementFlow.
     */
    override fun getCatalogElements(): SortedCatalogElementFlow {
        val cardsFlow = CardListFlow(localRepo.cards)
        val insurancesFlow = InsuranceListFlow(localRepo.insurances)
        return SortedCatalogElementFlow(
            combine(
                cardsFlow,
                insurancesFlow
            ) { cards, insurances -> cards + insurances }
        )
    }

}
