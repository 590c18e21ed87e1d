/*
 * Declares the remote calls for catalog elements: cards, insurances, share tokens, card
 * transactions and receipts. Every call suspends. Most calls are keyed by a publicId, but the
 * deletes take their own id names. Create and update calls return the resulting card or insurance
 * DTO.
 */
package at.calnoren.mpccore.remote.api.catalogElements

import at.calnoren.mpccore.remote.dto.CardBonusProgramDto
import at.calnoren.mpccore.remote.dto.CardReceiptDto
import at.calnoren.mpccore.remote.dto.CatalogElementDto
import at.calnoren.mpccore.remote.dto.CatalogElementShareTokenDto
import at.calnoren.mpccore.remote.dto.CreateCardDto
import at.calnoren.mpccore.remote.dto.CreateInsuranceDto
import at.calnoren.mpccore.remote.dto.CreateSignUpCardRequestDto
import at.calnoren.mpccore.remote.dto.GetCardDto
import at.calnoren.mpccore.remote.dto.GetInsuranceDto
import at.calnoren.mpccore.remote.dto.TransactionSummaryDto
import at.calnoren.mpccore.remote.dto.UpdateCardDto
import at.calnoren.mpccore.remote.dto.UpdateInsuranceDto
import at.calnoren.mpccore.remote.dto.chaching.TransactionPositionModelDto

/**
 * The catalog element endpoints, as CatalogElementRemoteApi implements them.
 */
interface CatalogElementsApi {
    /**
     * Returns a token DTO for an element, while createCatalogElementViaShareToken takes a plain
     * token string.
     */
    suspend fun getShareToken(publicId: String): CatalogElementShareTokenDto
    suspend fun getCardBonusProgram(publicId: String): CardBonusProgramDto
    suspend fun getInsurance(publicId: String): GetInsuranceDto
    suspend fun getCard(publicId: String): GetCardDto
    suspend fun createCatalogElementViaShareToken(shareToken: String): CatalogElementDto
    /**
     * Page paging: page is the page index and pageSize the number of transactions on a page.
     */
    suspend fun getCardTransactions(publicId: String, page: Int, pageSize: Int): List<TransactionPositionModelDto>?
    suspend fun updateInsurance(publicId: String, dto: UpdateInsuranceDto?): GetInsuranceDto
    suspend fun createInsurance(dto: CreateInsuranceDto?): GetInsuranceDto
    suspend fun updateCard(publicId: String, dto: UpdateCardDto?): GetCardDto
    /**
     * Returns nothing, unlike the update and create calls.
     */
    suspend fun deleteInsurance(insuranceId: String)
    /**
     * The type filter is nullable, so callers may pass none.
     */
    suspend fun getCatalogElements(catalogElementTypeFilter: String?): List<CatalogElementDto>
    suspend fun deleteCard(cardId: String)
    /**
     * Both requestCard and createCard yield a GetCardDto.
     */
    suspend fun requestCard(dto: CreateSignUpCardRequestDto?): GetCardDto
    suspend fun createCard(dto: CreateCardDto?): GetCardDto
    /**
     * Sending a receipt yields a transaction summary.
     */
    suspend fun sendCardReceipt(publicId: String, receipt: CardReceiptDto?): TransactionSummaryDto
}
