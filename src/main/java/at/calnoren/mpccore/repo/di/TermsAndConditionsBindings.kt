/*
 * A Koin definition callback that lets one bean also be injected as TermsAndConditionsRepo or
 * TermsAndConditionsGate.
 */
package at.calnoren.mpccore.repo.di

import at.calnoren.mpccore.repo.termsandconditions.TermsAndConditionsRepo
import at.calnoren.mpccore.repo.termsandconditions.TermsAndConditionsGate
import org.koin.core.definition.BeanDefinition

// Registers the definition under both of its secondary types.
class TermsAndConditionsBindings : (BeanDefinition<*>) -> Unit {
    /**
     * Each step appends to the existing secondary types, so any already registered on the
     * definition are kept.
     */
    override operator fun invoke(p1: BeanDefinition<*>) {
        p1.secondaryTypes = p1.secondaryTypes + TermsAndConditionsRepo::class
        p1.secondaryTypes = p1.secondaryTypes + TermsAndConditionsGate::class
    }
}
