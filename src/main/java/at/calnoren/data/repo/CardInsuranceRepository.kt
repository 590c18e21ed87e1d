/*
 * Declares the app's card and insurance calls. The suspend ones must run in a coroutine, the plain
 * getters return at once, and getCardsFlow hands out a CatalogElementsFlow to observe.
 * MPCCardEntities names the list that loadCatalogElements returns.
 */
package at.calnoren.data.repo

import at.calnoren.mpccore.repo.models.MPCCardCreate
import at.calnoren.mpccore.repo.models.MPCConfirmationData
import at.calnoren.mpccore.repo.models.MPCCustomImageOperation
import at.calnoren.mpccore.repo.models.MPCRetailer
import at.calnoren.mpccore.repo.models.MPCRetailerStore
import at.calnoren.mpccore.repo.models.mpcCatalogElementType.MPCCatalogElementType
import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCCard
import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCCatalogElement
import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCInsurance

/** The loaded catalog elements (cards and insurances). */
typealias MPCCardEntities = List<MPCCatalogElement>

/**
 * The app's access to the user's cards and insurances (CatalogElementRepository). Several names
 * say another thing than what they do; CatalogElementRepository tells each.
 */
interface CardInsuranceRepository {
    suspend fun createCard(create: MPCCardCreate, data: MPCConfirmationData): MPCCard
    suspend fun replaceCardImages(card: MPCCard, operation: MPCCustomImageOperation, operation2: MPCCustomImageOperation): MPCCard
    suspend fun saveInsuranceImage(insurance: MPCInsurance, operation: MPCCustomImageOperation): MPCInsurance
    suspend fun updateInsurance(insurance: MPCInsurance)
    suspend fun syncCard(card: MPCCard)
    // Latitude and longitude may be null. The result is a list of MPCRetailerStore for the given
    // retailer id.
    suspend fun updateCardLocation(retailerId: String, latitude: Float?, longitude: Float?): List<MPCRetailerStore>
    fun getInsurance(id: String): MPCInsurance?
    fun getInsurances(insuranceTypeId: String): List<MPCInsurance?>
    // Returns a non-null card, unlike getInsurance, which may return null.
    fun getCard(id: String): MPCCard
    fun getCards(cardTypeId: String): List<MPCCard>
    fun getCardsFlow(): CatalogElementsFlow
    fun getAllCards(): List<MPCCatalogElement?>
    suspend fun getCardBonusProgram(card: MPCCard): String?
    suspend fun shareCard(shareToken: String): MPCCard
    suspend fun deleteCard(cardId: String): String
    suspend fun editCard(card: MPCCard): MPCRetailer
    suspend fun editInsurance(id: String): MPCInsurance
    suspend fun fetchCard(cardId: String): MPCCard
    // Returns a mutable ArrayList of catalog element types, not of insurance elements.
    suspend fun getAllInsurances(): ArrayList<MPCCatalogElementType>
    suspend fun loadCatalogElements(): MPCCardEntities
}
