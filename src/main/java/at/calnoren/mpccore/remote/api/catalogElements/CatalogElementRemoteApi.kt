/*
 * Maps each CatalogElementsApi operation onto one HTTP request against the v1/catalogElements
 * endpoints, covering cards, insurances, share tokens, card transactions and receipts. Every
 * method asks BearerHttpClient for its client at call time, sends the request, and lets Ktor's
 * body() deserialize the response into the type named by the method's return type. The class keeps
 * no state besides the injected client, so its methods may be called in any order.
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
import at.calnoren.mpccore.remote.dto.chaching.EmbeddedResponse
import at.calnoren.mpccore.remote.dto.chaching.TransactionPositionModelDto
import at.calnoren.mpccore.remote.httpclient.BearerHttpClient
import io.ktor.client.call.body
import io.ktor.client.request.delete
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.put
import io.ktor.client.request.setBody

/**
 * Holds only the injected BearerHttpClient, and no response is cached, so every call goes to the
 * server.
 */
class CatalogElementRemoteApi(
    private val httpClient: BearerHttpClient
) : CatalogElementsApi {
    /**
     * Fetches the share token for an element by its publicId; a token like this is what
     * createCatalogElementViaShareToken takes as input.
     */
    override suspend fun getShareToken(publicId: String): CatalogElementShareTokenDto {
        return httpClient.getClient().get("/v1/catalogElements/share/${publicId}").body()
    }

    override suspend fun getCardBonusProgram(publicId: String): CardBonusProgramDto {
        return httpClient.getClient().get("v1/catalogElements/cards/$publicId/bonusProgram").body()
    }

    override suspend fun getInsurance(publicId: String): GetInsuranceDto {
        return httpClient.getClient().get("/v1/catalogElements/insurances/$publicId").body()
    }

    override suspend fun getCard(publicId: String): GetCardDto {
        return httpClient.getClient().get("/v1/catalogElements/cards/$publicId").body()
    }

    /**
     * The request carries no body, so the token in the path is the only input the server receives.
     */
    override suspend fun createCatalogElementViaShareToken(shareToken: String): CatalogElementDto {
        return httpClient.getClient().post("/v1/catalogElements/share/${shareToken}").body()
    }

    /**
     * The list arrives wrapped in an EmbeddedResponse, so the body is read as that wrapper and its
     * value returned, which is why the result is nullable. For example, page 2 with pageSize 20
     * adds the query parameters pageIndex=2 and pageSize=20.
     */
    override suspend fun getCardTransactions(publicId: String, page: Int, pageSize: Int): List<TransactionPositionModelDto>? {
        val response = httpClient.getClient().get("v1/catalogElements/cards/$publicId/transactions") {
            parameter("pageIndex", page)
            parameter("pageSize", pageSize)
        }.body<EmbeddedResponse<List<TransactionPositionModelDto>>>()
        return response.value
    }

    override suspend fun updateInsurance(
        publicId: String,
        dto: UpdateInsuranceDto?
    ): GetInsuranceDto {
        // The whole dto is sent as the PUT body, and the server's updated insurance is returned
        // rather than the dto passed in.
        return httpClient.getClient().put("/v1/catalogElements/insurances/$publicId") {
            setBody(dto)
        }.body()
    }

    override suspend fun createInsurance(dto: CreateInsuranceDto?): GetInsuranceDto {
        return httpClient.getClient().post("/v1/catalogElements/insurances") {
            setBody(dto)
        }.body()
    }

    override suspend fun updateCard(
        publicId: String,
        dto: UpdateCardDto?
    ): GetCardDto {
        return httpClient.getClient().put("/v1/catalogElements/cards/$publicId") {
            setBody(dto)
        }.body()
    }


    override suspend fun createCard(dto: CreateCardDto?): GetCardDto {
        return httpClient.getClient().post("/v1/catalogElements/cards") {
            setBody(dto)
        }.body()
    }

    /**
     * The response is never read, so nothing the server sends back reaches the caller.
     */
    override suspend fun deleteInsurance(insuranceId: String) {
        httpClient.getClient().delete("/v1/catalogElements/insurances/${insuranceId}")
    }

    /**
     * A null filter leaves the query parameter out entirely instead of sending it empty, so the
     * request carries no filter.
     */
    override suspend fun getCatalogElements(catalogElementTypeFilter: String?): List<CatalogElementDto> {
        return httpClient.getClient().get("/v1/catalogElements") {
            if (catalogElementTypeFilter != null) {
                parameter("catalogElementTypeFilter", catalogElementTypeFilter)
            }
        }.body()
    }

    /**
     * Like deleteInsurance, this discards the response.
     */
    override suspend fun deleteCard(cardId: String) {
        httpClient.getClient().delete("/v1/catalogElements/cards/${cardId}")
    }

    /**
     * Posts to the requestable path rather than the plain cards path used by createCard, yet
     * returns the same GetCardDto type.
     */
    override suspend fun requestCard(dto: CreateSignUpCardRequestDto?): GetCardDto {
        return httpClient.getClient().post("/v1/catalogElements/cards/requestable") {
            setBody(dto)
        }.body()
    }

    /**
     * Returns a TransactionSummaryDto for the posted receipt, not the card.
     */
    override suspend fun sendCardReceipt(publicId: String, receipt: CardReceiptDto?): TransactionSummaryDto {
        return httpClient.getClient().post("v1/catalogElements/cards/$publicId/cha-ching/receipts") {
            setBody(receipt)
        }.body()
    }
}
