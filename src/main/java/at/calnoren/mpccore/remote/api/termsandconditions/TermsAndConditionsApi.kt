/*
 * Sends acceptance or revocation of terms to the remote side. Both calls take a nullable request
 * DTO, and only acceptTerms carries skipInterceptors.
 */
package at.calnoren.mpccore.remote.api.termsandconditions

import at.calnoren.mpccore.remote.dto.TermsAndConditionsInfoRequestDto

interface TermsAndConditionsApi {
    /**
     * skipInterceptors is sent alongside the request.
     */
    suspend fun acceptTerms(requestDto: TermsAndConditionsInfoRequestDto?, skipInterceptors: Boolean)

    suspend fun revokeTerms(requestDto: TermsAndConditionsInfoRequestDto?)
}
