/*
 * Extends the terms repository with a check that sends pending acceptance.
 */
package at.calnoren.mpccore.repo.termsandconditions

public interface TermsAndConditionsGate : TermsAndConditionsRepo {
    public suspend fun acceptTermsIfNeeded(skipInterceptors: Boolean)
}
