/*
 * A suspend function object that takes a CoroutineScope, so it can be launched as a coroutine
 * body. Invoking it just calls loadToken with the stored activity and app type.
 */
package at.calnoren.tplogin

import kotlinx.coroutines.CoroutineScope

/** The "link now" button's coroutine: fetches the login token for the calling app, as ActivityClickListener2 starts it. */
class LoginRequestTask(
    private val activity: ThirdPartyLoginActivity,
    private val appType: String,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = loadToken(activity, appType)
}
