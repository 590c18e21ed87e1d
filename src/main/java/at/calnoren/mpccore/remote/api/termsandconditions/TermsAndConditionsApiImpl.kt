/*
 * Posts acceptance or revocation of the terms and conditions, each with an optional request DTO as
 * the body and a client fetched from the provider per call. Only acceptance forwards the caller's
 * skipInterceptors flag as a request attribute; the revoke request carries no such attribute, so
 * interceptors reading that key find nothing there for revocations.
 */
package at.calnoren.mpccore.remote.api.termsandconditions

import at.calnoren.mpccore.remote.dto.TermsAndConditionsInfoRequestDto
import at.calnoren.mpccore.remote.httpclient.BearerHttpClient
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.util.AttributeKey

class TermsAndConditionsApiImpl(private val httpClientProvider: BearerHttpClient):
    TermsAndConditionsApi {
    override suspend fun acceptTerms(requestDto: TermsAndConditionsInfoRequestDto?, skipInterceptors: Boolean) {
        val httpClient = httpClientProvider.getClient()
        httpClient.post("/v1/termsandconditions/accept") {
            setBody(requestDto)

            // The flag travels as the "skipInterceptors" request attribute, so
            // interceptors that read that key see it.
            attributes.put(AttributeKey<Boolean>("skipInterceptors"), skipInterceptors)
        }
    }

    override suspend fun revokeTerms(requestDto: TermsAndConditionsInfoRequestDto?) {
        val httpClient = httpClientProvider.getClient()
        httpClient.post("/v1/termsandconditions/revoke") {
            setBody(requestDto)
        }
    }
}
