package at.calnoren.mpccore.remote.api.termsandconditions

import at.calnoren.mpccore.remote.dto.TermsAndConditionsInfoRequestDto

interface TermsAndConditionsApi {
    /**
     * accepted is sent alongside the request.
     */
    suspend fun acceptTerms(requestDto: TermsAndConditionsInfoRequestDto?, accepted: Boolean)

    suspend fun getTermsInfo(requestDto: TermsAndConditionsInfoRequestDto?)
}
