/*
 * Resumes a suspended loginToken call: when the awaited step completes, invokeSuspend keeps its
 * result, sets the top bit of label and calls loginToken again with this object and a null
 * argument.
 */
package at.calnoren.mpccore.repo.authentication

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

private class LoginTokenContinuation(
        private val repo: MPCAuthenticationRepoImpl,
        completion: Continuation<Any?>?
) : ContinuationImpl(completion) {

    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        this.label = this.label or Integer.MIN_VALUE
        return repo.loginToken(null, this)
    }
}
