package at.calnoren.mpccore.repo.catalogElements

import at.calnoren.mpccore.repo.models.MPCCardBonusProgram
import at.calnoren.mpccore.repo.models.MPCCardCreate
import at.calnoren.mpccore.repo.models.MPCCardTransaction
import at.calnoren.mpccore.repo.models.MPCCardUpdate
import at.calnoren.mpccore.repo.models.MPCConfirmationData
import at.calnoren.mpccore.repo.models.MPCInsuranceCreate
import at.calnoren.mpccore.repo.models.MPCInsuranceUpdate
import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCCard
import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCCatalogElement
import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCInsurance
import kotlinx.coroutines.flow.Flow

/**
 * Repository for the catalog elements (cards and insurances).
 */
interface CatalogElementsRepo {

    suspend fun loadCatalogElements()
    /**
     * Reads here do not suspend; loadCatalogElements is the only suspending load step.
     */
    fun getCatalogElements(): Flow<List<MPCCatalogElement>>

    fun getCards(cardId: String): List<MPCCard>
    fun findCard(cardId: String): MPCCard?

    fun getInsurances(insuranceId: String): List<MPCInsurance>
    fun findInsurance(insuranceId: String): MPCInsurance?

    suspend fun createCard(data: MPCCardCreate): Result<String>
    /**
     * Unlike the single-argument overload, this returns no id, so a caller that needs the new
     * card's id must use the other form.
     */
    suspend fun createCard(data: MPCCardCreate, confirmationData: MPCConfirmationData): Result<Unit>
    suspend fun updateCard(cardId: String, data: MPCCardUpdate): Result<Unit>
    suspend fun deleteCard(cardId: String): Result<Unit>
    suspend fun getCard(cardId: String): Result<MPCCard>

    suspend fun getShareToken(cardId: String): Result<String>
    suspend fun createCatalogElementViaShareToken(shareToken: String): Result<Unit>

    suspend fun createInsurance(data: MPCInsuranceCreate): Result<String>
    suspend fun updateInsurance(insuranceId: String, data: MPCInsuranceUpdate): Result<Unit>
    suspend fun deleteInsurance(insuranceId: String): Result<Unit>
    suspend fun getInsurance(insuranceId: String): Result<MPCInsurance>

    /**
     * Transactions are keyed by bonus program id, not card id; limit and offset page through them.
     */
    suspend fun getCardTransactions(bonusProgramId: String, limit: Int, offset: Int): Result<List<MPCCardTransaction>>
    suspend fun getCardBonusProgram(bonusProgramId: String): Result<MPCCardBonusProgram>

    suspend fun uploadImage(cardId: String, imagePath: String): Result<String>
}
