/*
 * Resumes a suspended registration call: invokeSuspend stores the awaited result, sets the top bit
 * of label and calls registration again with null for both leading arguments, so username,
 * password and email are the fields this object offers for holding them.
 */
package at.calnoren.mpccore.repo.authentication

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

private class RegistrationContinuation(
        private val repo: MPCAuthenticationRepoImpl,
        completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var username: String? = null
    var password: String? = null
    var email: String? = null

    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        this.label = this.label or Integer.MIN_VALUE
        return repo.registration(null, null, this)
    }
}
