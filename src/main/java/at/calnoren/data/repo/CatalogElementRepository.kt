/*
 * Routes card and insurance operations to core repositories that RepoKoinComponent exposes as lazy
 * values, mostly through initializedRepo so that initialization failures surface as MPCException.
 * Operations that create or save an element run through addCatalogElement, and the deleting ones
 * through removeCatalogElement. Both helpers run the core call first, then edit the custom sort
 * order kept in AppPreferences and call CardSync.storeCardIdsSetting. Read operations pass
 * straight through. createCard, updateInsurance and syncCard read catalogElementsRepo.value
 * directly, so their initialization errors are not converted.
 */
package at.calnoren.data.repo

import at.calnoren.data.extension.retailerIdOf
import at.calnoren.data.storage.AppPreferences
import at.calnoren.mpccore.error.MPCError
import at.calnoren.mpccore.error.MPCException
import at.calnoren.mpccore.repo.di.RepoKoinComponent
import at.calnoren.mpccore.repo.models.MPCCardCreate
import at.calnoren.mpccore.repo.models.MPCConfirmationData
import at.calnoren.mpccore.repo.models.MPCCustomImageOperation
import at.calnoren.mpccore.repo.models.MPCItem
import at.calnoren.mpccore.repo.models.MPCRetailer
import at.calnoren.mpccore.repo.models.MPCItemFilters
import at.calnoren.mpccore.repo.models.MPCRetailerStore
import at.calnoren.data.db.DatabaseManager
import at.calnoren.data.extension.publicIdOf
import at.calnoren.data.model.entities.ItemSeen
import at.calnoren.mpccore.repo.models.mpcCatalogElementType.MPCCatalogElementType
import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCCard
import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCCatalogElement
import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCInsurance
import co.touchlab.kermit.Logger
import kotlinx.coroutines.runBlocking
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/** Implements both halves of the repository: cards and insurances, and their items. */
class CatalogElementRepository : CardInsuranceRepository, CatalogElementRepository2, KoinComponent {

    /**
     * Injected by Koin on first access; it holds the sort order that the two helpers below edit.
     */
    val storage: AppPreferences by inject()

    // Resolves a lazily created core repository; initialization failures are logged and rethrown as MPCException.
    private fun <T> initializedRepo(repo: Lazy<T>, name: String): T {
        return try {
            // Reading a Lazy runs its initializer on first access, so a failure shows up here
            // rather than at construction.
            repo.value
        } catch (e: Exception) {
            Logger.e(e) { "$name could not be initialized" }
            throw MPCException(MPCError.NotInitialized(e))
        }
    }

    /**
     * The block runs first, so if it throws the order is left untouched. Example: with order [a,
     * b], a returned element c gives [a, b, c], while a returned b leaves [a, b] but still writes
     * and syncs it.
     */
    suspend fun addCatalogElement(block: suspend () -> MPCCatalogElement): MPCCatalogElement {
        val element = block()
        // The order is only maintained once storage reports a non-empty one, so a new element is
        // not recorded while no custom order exists.
        if (!storage.isCardOrderEmpty()) {
            val cardIds = storage.getSortOrder()
                ?.toMutableList()
                ?.apply {
                    val publicId = element.publicId
                    if (!contains(publicId)) {
                        add(publicId)
                    }
                }
            // If getSortOrder returns null, the safe calls yield null and null is what gets
            // stored.
            storage.setSortOrder(cardIds)
            CardSync.storeCardIdsSetting()
        }
        return element
    }

    /**
     * The deletion block runs before the order changes. remove drops only the first matching id,
     * and an id that is absent leaves the list unchanged but it is still written and synced.
     */
    suspend fun removeCatalogElement(element: MPCCatalogElement, block: suspend () -> Unit) {
        block()
        if (!storage.isCardOrderEmpty()) {
            val cardIds = storage.getSortOrder()
                ?.toMutableList()
                ?.apply {
                    remove(element.publicId)
                }
            storage.setSortOrder(cardIds)
            CardSync.storeCardIdsSetting()
        }
    }

    override suspend fun createCard(create: MPCCardCreate, data: MPCConfirmationData): MPCCard {
        // The cast throws ClassCastException if the core call returns an element that is not an
        // MPCCard.
        return addCatalogElement {
            RepoKoinComponent.catalogElementsRepo.value.requestCard(create, data)
        } as MPCCard
    }

    override suspend fun replaceCardImages(
        card: MPCCard,
        operation: MPCCustomImageOperation,
        operation2: MPCCustomImageOperation
    ): MPCCard {
        // Builds the lambda object and invokes it at once inside addCatalogElement.
        return addCatalogElement { SaveCardSuspendLambda(card, operation, operation2)() } as MPCCard
    }

    override suspend fun saveInsuranceImage(
        insurance: MPCInsurance,
        operation: MPCCustomImageOperation
    ): MPCInsurance {
        return addCatalogElement { SaveInsuranceLambda(insurance, operation)() } as MPCInsurance
    }

    override suspend fun updateInsurance(insurance: MPCInsurance) {
        // Deletes the insurance by publicId and then removes it from the sort order.
        removeCatalogElement(insurance) {
            RepoKoinComponent.catalogElementsRepo.value.deleteInsurance(insurance.publicId)
        }
    }

    override suspend fun syncCard(card: MPCCard) {
        // Deletes the card by publicId and then removes it from the sort order.
        removeCatalogElement(card) {
            RepoKoinComponent.catalogElementsRepo.value.deleteCard(card.publicId)
        }
    }

    override suspend fun updateCardLocation(retailerId: String, latitude: Float?, longitude: Float?): List<MPCRetailerStore> {
        return initializedRepo(RepoKoinComponent.retailersRepo, "RetailersRepo")
            .loadRetailerStores(retailerId, null, latitude, longitude)
    }

    override fun getInsurance(id: String): MPCInsurance? {
        return initializedRepo(RepoKoinComponent.catalogElementsRepo, "CardsRepo").findInsurance(publicId = id)
    }

    override fun getInsurances(insuranceTypeId: String): List<MPCInsurance?> {
        return initializedRepo(RepoKoinComponent.catalogElementsRepo, "CardsRepo").getInsurances(insuranceTypeId)
    }

    override fun getCard(id: String): MPCCard {
        // The !! throws NullPointerException when no card matches, whereas getInsurance returns
        // null.
        return initializedRepo(RepoKoinComponent.catalogElementsRepo, "CardsRepo").findCard(publicId = id)!!
    }

    override fun getCards(cardTypeId: String): List<MPCCard> {
        return initializedRepo(RepoKoinComponent.catalogElementsRepo, "CardsRepo").getCards(cardTypeId)
    }

    override fun getCardsFlow(): CatalogElementsFlow {
        return initializedRepo(RepoKoinComponent.catalogElementsRepo, "CardsRepo").getCatalogElements()
            .let { CatalogElementsFlow(it, this) }
    }

    override fun getAllCards(): List<MPCCatalogElement?> {
        // runBlocking blocks the calling thread until the suspend loader finishes.
        return runBlocking { CatalogElementsLocalSuspend(this@CatalogElementRepository)() }
    }

    override suspend fun getCardBonusProgram(card: MPCCard): String? {
        return initializedRepo(RepoKoinComponent.catalogElementsRepo, "CardsRepo")
            .getCardBonusProgram(cardId = card.publicId).message
    }

    override suspend fun shareCard(shareToken: String): MPCCard {
        return initializedRepo(RepoKoinComponent.catalogElementsRepo, "CardsRepo")
            .createCatalogElementViaShareToken(shareToken) as MPCCard
    }

    override suspend fun deleteCard(cardId: String): String {
        return initializedRepo(RepoKoinComponent.catalogElementsRepo, "CardsRepo").getShareToken(cardId).shareToken
    }

    override suspend fun editCard(card: MPCCard): MPCRetailer {
        val retailersRepo = initializedRepo(RepoKoinComponent.retailersRepo, "RetailersRepo")
        // Throws NullPointerException when the card type yields no retailer id.
        return retailersRepo.loadRetailer(card.cardType.retailerIdOf()!!)
    }

    override suspend fun editInsurance(id: String): MPCInsurance {
        return initializedRepo(RepoKoinComponent.catalogElementsRepo, "CardsRepo").getInsurance(id)
    }

    override suspend fun fetchCard(cardId: String): MPCCard {
        return initializedRepo(RepoKoinComponent.catalogElementsRepo, "CardsRepo").getCard(cardId = cardId)
    }

    override suspend fun getAllInsurances(): ArrayList<MPCCatalogElementType> {
        return initializedRepo(RepoKoinComponent.catalogElementTypesRepo, "CardTypesRepo")
            .loadCatalogElementTypesFeatured() as ArrayList<MPCCatalogElementType>
    }

    override suspend fun loadCatalogElements(): MPCCardEntities {
        return initializedRepo(RepoKoinComponent.catalogElementsRepo, "CardsRepo").loadCatalogElements()
    }

    /** Marks the element's item with the given id as seen. */
    override fun storeCatalogElement(catalogElementsData: MPCCatalogElement, pkPass: String) {
        // Records a seen marker that pairs the element's id with pkPass in the database.
        DatabaseManager.getInstance().containerProductLocationDao.createIfNotExists(ItemSeen(catalogElementsData.publicIdOf(), pkPass))
    }

    /** One page of the items that match the filters; offset counts pages. */
    override suspend fun getCardTransactions(offset: Int, limit: Int, filters: MPCItemFilters): List<MPCItem> {
        // Offset, limit and filters are forwarded unchanged, and any paging arithmetic happens in
        // the items repository.
        return initializedRepo(RepoKoinComponent.itemsRepo, "ItemsRepo").loadFilteredItems(offset, limit, filters)
    }
}
