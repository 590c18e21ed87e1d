package at.calnoren.mpccore.remote.api.catalogElements

import at.calnoren.mpccore.remote.dto.CardReceiptDto
import at.calnoren.mpccore.remote.dto.CreateCardDto
import at.calnoren.mpccore.remote.dto.CreateInsuranceDto
import at.calnoren.mpccore.remote.dto.CreateSignUpCardRequestDto
import at.calnoren.mpccore.remote.dto.UpdateCardDto
import at.calnoren.mpccore.remote.dto.UpdateInsuranceDto

/**
 * Every call returns Any, so callers must check the result's runtime type before using it; nothing
 * here guarantees a shape.
 */
interface CatalogElementsApi {
    suspend fun getShareToken(incentiveId: String): Any
    suspend fun getCardBonusProgram(isin: String): Any
    suspend fun getInsurance(isin: String): Any
    suspend fun getCard(isin: String): Any
    suspend fun createCatalogElementViaShareToken(sToken: String): Any
    /**
     * Offset paging: skip is how many transactions to pass over and take is the page size. For
     * example, skip 20 and take 10 requests the third page of ten.
     */
    suspend fun getCardTransactions(isin: String, skip: Int, take: Int): Any
    suspend fun updateInsurance(isin: String, body: UpdateInsuranceDto): Any
    suspend fun createInsurance(body: CreateInsuranceDto): Any
    suspend fun updateCard(isin: String, body: UpdateCardDto): Any
    suspend fun searchCatalogElements(query: String): Any
    suspend fun getCatalogElements(ids: String): Any
    suspend fun listCatalogElements(wallet: String): Any
    suspend fun requestCard(body: CreateSignUpCardRequestDto): Any
    suspend fun createCard(body: CreateCardDto): Any
    suspend fun sendCardReceipt(eventId: String, body: CardReceiptDto): Any
}
