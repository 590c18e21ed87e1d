// ContinuationImpl is internal to the Kotlin standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package at.privatra.sdk.bluecodesdk.business.token

import at.privatra.sdk.bluecodesdk.business.models.BCUiInvalidUrlError
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Holds the state of a suspended WebRepositoryImpl.getActivitiesUrl call; each resume stores the
 * outcome and calls that method again with this object.
 */
class ActivitiesUrlContinuation(
    val repository: WebRepositoryImpl,
    completion: Continuation<ActivitiesUrlContinuation>,
) : ContinuationImpl(completion as Continuation<Any?>) {
    var result: Result<Any?> = Result.success(null)
    var label: Int = 0

    @Throws(BCUiInvalidUrlError::class)
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sets the sign bit and keeps the lower bits, e.g. label 1 becomes -2147483647.
        label = label or Int.MIN_VALUE
        return repository.getActivitiesUrl(this)
    }
}
