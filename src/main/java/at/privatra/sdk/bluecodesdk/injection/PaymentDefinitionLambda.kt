/*
 * Koin calls invoke with the resolving Scope first and its parameters second. Both branches cast
 * the first argument to Scope and never read the second, so a first argument that is not a Scope
 * throws ClassCastException. Each call builds a new object, so whether instances are shared
 * depends on the declaration; SdkModuleLambda declares variant 0 as the BCPaymentHandler
 * singleton.
 */
package at.privatra.sdk.bluecodesdk.injection

import at.privatra.sdk.bluecodesdk.business.token.BCPaymentHandler
import at.privatra.sdk.token.BCTokenManager
import at.calnoren.mpccore.local.MPCLocal
import at.calnoren.mpccore.remote.api.logs.LogsApi
import at.calnoren.mpccore.repo.logs.MPCLogsRepoImpl

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

import org.koin.core.qualifier.StringQualifier
import org.koin.core.scope.Scope

/**
 * Koin definition: variant 0 builds the payment handler,
 * any other variant the logs repository.
 */
class PaymentDefinitionLambda(@JvmField val variant: Int) : kotlin.jvm.functions.Function2<Any?, Any?, Any?> {

    override fun invoke(first: Any?, second: Any?): Any? {
        when (this.variant) {
            0 -> {
                val scope = first as Scope
                val tokenManager = scope.get<BCTokenManager>(BCTokenManager::class, null, null)
                // The handler gets the "Main" CoroutineScope and never the "IO" one.
                val main = scope.get<CoroutineScope>(CoroutineScope::class, StringQualifier("Main"), null)

                val paymentHandler = BCPaymentHandler(tokenManager, main)

                return paymentHandler
            }
            else -> {
                val scope = first as Scope
                // Unlike the handler, the logs repository gets Dispatchers.Default directly, so it
                // needs no qualified CoroutineScope binding from the container.
                val logsRepo = MPCLogsRepoImpl(
                    scope.get<LogsApi>(LogsApi::class, null, null),
                    scope.get<MPCLocal>(MPCLocal::class, null, null),
                    Dispatchers.Default)

                return logsRepo
            }
        }
    }
}
