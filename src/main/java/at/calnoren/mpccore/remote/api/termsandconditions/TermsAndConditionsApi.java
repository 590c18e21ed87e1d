package at.calnoren.mpccore.remote.api.termsandconditions;

import at.calnoren.mpccore.remote.dto.TermsAndConditionsInfoRequestDto;
import at.calnoren.mpccore.repo.termsandconditions.AcceptContentContinuation;
import at.calnoren.mpccore.repo.termsandconditions.RevokeContinuation;

public interface TermsAndConditionsApi {

    /**
     * accepted is sent alongside the request. Both methods return Object per the suspend
     * convention.
     */
    Object acceptTerms(TermsAndConditionsInfoRequestDto request, boolean accepted, AcceptContentContinuation continuation);

    Object getTermsInfo(TermsAndConditionsInfoRequestDto request, RevokeContinuation continuation);
}
