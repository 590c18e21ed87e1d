/*
 * Resumes a suspended trySyncConfigurations call: invokeSuspend records the result delivered on
 * resumption, sets the top bit of label and hands this same object back to trySyncConfigurations.
 */
package at.calnoren.mpccore.repo.authentication

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

private class TrySyncConfigurationsContinuation(
        private val repo: MPCAuthenticationRepoImpl,
        completion: Continuation<Any?>?
) : ContinuationImpl(completion) {

    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        this.label = this.label or Integer.MIN_VALUE
        return repo.trySyncConfigurations(this)
    }
}
