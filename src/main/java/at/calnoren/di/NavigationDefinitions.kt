/*
 * kind 0 builds a NavigationService from a Fragment or FragmentActivity parameter and throws for
 * any other type. kind 1 returns RemoteDependencies.termsAndConditionsApi.value. Other kinds run a
 * composable lambda body that emits no content; it takes a Composer and the changed bit mask in
 * place of a scope and parameters.
 */
package at.calnoren.di

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import at.calnoren.mpccore.remote.di.RemoteDependencies
import at.calnoren.presentation.navigation.NavigationService
import org.koin.core.parameter.ParametersHolder

class NavigationDefinitions(val kind: Int) : (Any, Any) -> Any {

    override fun invoke(p1: Any, p2: Any): Any =
        when (kind) {
            0 -> {
                val (context: Any) = p2 as ParametersHolder
                when (context) {
                    is Fragment -> NavigationService(fragment = context)
                    is FragmentActivity -> NavigationService(activity = context)
                    else -> throw IllegalArgumentException("NavigationService not providable for class ${context::class.java}")
                }
            }
            1 -> RemoteDependencies.termsAndConditionsApi.value
            else -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                // The group is skipped only when the low two bits of changed equal 2 and the
                // composer is skipping. Otherwise it runs, emitting nothing between trace start
                // and end.
                if ((changed and 3) != 2 || !composer.skipping) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1305456907, changed, -1,
                            "at.calnoren.widget.single.large.ComposableSingletons\$LargeLoadingStateKt.lambda\$-1305456907.<anonymous> (LargeLoadingState.kt:59)"
                        )
                    }
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                // The composable body has no result, so this returns Unit.
                Unit
            }
        }
}
