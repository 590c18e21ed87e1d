/*
 * Declares the catalog contract for cards and insurances: a load that suspends, a Flow for
 * observing the combined list, lookups that answer without suspending, and suspending create,
 * update, delete, fetch, share-token and transaction calls. Cards and insurances use parallel
 * method sets keyed by string ids.
 */
package at.calnoren.mpccore.repo.catalogElements

import at.calnoren.mpccore.repo.models.MPCCardBonusProgram
import at.calnoren.mpccore.repo.models.MPCCardCreate
import at.calnoren.mpccore.repo.models.MPCCardUpdate
import at.calnoren.mpccore.repo.models.MPCCatalogElementShareToken
import at.calnoren.mpccore.repo.models.MPCConfirmationData
import at.calnoren.mpccore.repo.models.MPCInsuranceCreate
import at.calnoren.mpccore.repo.models.MPCInsuranceUpdate
import at.calnoren.mpccore.repo.models.MPCTransactionPosition
import at.calnoren.mpccore.repo.models.MPCTransactionSummary
import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCCard
import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCCatalogElement
import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCInsurance
import kotlinx.coroutines.flow.Flow

/**
 * Repository for the catalog elements (cards and insurances).
 */
interface CatalogElementsRepo {

    suspend fun loadCatalogElements(): List<MPCCatalogElement>
    /**
     * Returns a Flow, so collectors keep receiving new lists as they are emitted instead of a
     * single snapshot.
     */
    fun getCatalogElements(): Flow<List<MPCCatalogElement>>

    /**
     * Not suspending, so implementations must answer synchronously and callers may invoke it
     * outside a coroutine.
     */
    fun getCards(typeId: String): List<MPCCard>
    /**
     * Nullable result: callers must handle the case where no card matches the public id.
     */
    fun findCard(publicId: String): MPCCard?

    fun getInsurances(typeId: String): List<MPCInsurance>
    fun findInsurance(publicId: String): MPCInsurance?

    suspend fun createCard(card: MPCCardCreate): MPCCard
    /**
     * Requests a sign-up card with the user's confirmation data; no custom images are uploaded.
     */
    suspend fun requestCard(card: MPCCardCreate, confirmationData: MPCConfirmationData): MPCCard
    suspend fun updateCard(cardId: String, update: MPCCardUpdate): MPCCard
    suspend fun deleteCard(cardId: String)
    suspend fun getCard(cardId: String): MPCCard

    suspend fun getShareToken(catalogElementId: String): MPCCatalogElementShareToken
    /**
     * Returns the MPCCatalogElement base type, so callers must check whether the created element
     * is a card or an insurance.
     */
    suspend fun createCatalogElementViaShareToken(shareToken: String): MPCCatalogElement

    suspend fun createInsurance(insurance: MPCInsuranceCreate): MPCInsurance
    suspend fun updateInsurance(insuranceId: String, update: MPCInsuranceUpdate): MPCInsurance
    suspend fun deleteInsurance(insuranceId: String)
    suspend fun getInsurance(insuranceId: String): MPCInsurance

    /**
     * offset is the page index and limit the page size.
     */
    suspend fun getCardTransactions(cardId: String, offset: Int, limit: Int): List<MPCTransactionPosition>
    suspend fun getCardBonusProgram(cardId: String): MPCCardBonusProgram

    /**
     * Sends the card's receipt to the given e-mail address.
     */
    suspend fun uploadImage(transactionId: String, email: String): MPCTransactionSummary
}
