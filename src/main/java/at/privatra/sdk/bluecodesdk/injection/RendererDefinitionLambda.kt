package at.privatra.sdk.bluecodesdk.injection

import at.privatra.sdk.bluecodesdk.business.renderer.RendererRepositoryImpl
import at.calnoren.data.repo.CardTransactionRepositoryImpl
import at.calnoren.mpccore.local.MPCLocal
import at.calnoren.mpccore.local.di.KoinServiceLocator

import kotlinx.coroutines.CoroutineScope

import org.koin.core.qualifier.StringQualifier
import org.koin.core.scope.Scope

/**
 * Koin definition: variant 0 builds the renderer repository on the main dispatcher,
 * variant 1 the card transaction repository, any other variant the lazily created [MPCLocal].
 */
class RendererDefinitionLambda(@JvmField val variant: Int) : kotlin.jvm.functions.Function2<Any?, Any?, Any?> {

    override fun invoke(first: Any?, second: Any?): Any? {
        when (this.variant) {
            0 -> {
                val scope = first as Scope
                // If the "Main" scope is not registered, Koin throws NoDefinitionFoundException here
                // on first use.
                val main = scope.get<CoroutineScope>(CoroutineScope::class, StringQualifier("Main"), null)

                val rendererRepositoryImpl = RendererRepositoryImpl(main)

                return rendererRepositoryImpl
            }
            1 -> {
                // Neither argument is used. The repository is constructed without dependencies
                // from the scope.
                val cardTransactionRepositoryImpl = CardTransactionRepositoryImpl()

                return cardTransactionRepositoryImpl
            }
            else -> {
                // The first access to value runs the lazy initializer, and later accesses return
                // that same instance. The cast fails at runtime if the lazy yields another type.
                return KoinServiceLocator.mpcLocal.value
            }
        }
    }
}
