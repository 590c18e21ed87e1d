/*
 * Routes Koin lookups to the SDK's container. get resolves at once. inject wraps the lookup in a
 * synchronized lazy, so it runs once, on first read, even across threads.
 */
package at.privatra.sdk.bluecodesdk.injection

import org.koin.core.Koin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * A Koin component of the SDK: it resolves from the SDK's own Koin container, apart from the
 * host app's.
 */
interface KoinComponent : org.koin.core.component.KoinComponent {
    /**
     * Koin's own component extensions call getKoin, so this override makes them resolve from the
     * SDK container as well.
     */
    override fun getKoin(): Koin = KoinContext.koin
}

/**
 * Resolves T from the SDK's container at once.
 */
inline fun <reified T : Any> KoinComponent.get(
    qualifier: Qualifier? = null,
    noinline parameters: ParametersDefinition? = null,
): T = getKoin().get(qualifier, parameters)

/**
 * Resolves T from the SDK's container on first use.
 */
inline fun <reified T : Any> KoinComponent.inject(
    qualifier: Qualifier? = null,
    noinline parameters: ParametersDefinition? = null,
): Lazy<T> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoin().get<T>(qualifier, parameters) }
