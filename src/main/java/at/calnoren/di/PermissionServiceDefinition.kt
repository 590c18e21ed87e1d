/*
 * Acts as one of two functions chosen by kind. Kind 0 is a Koin definition that builds a
 * PermissionRequester from the fragment or activity passed as the first parameter. Any other kind
 * is a fold step over a coroutine context that reports whether it holds a copyable element.
 * Arguments of the wrong type fail with ClassCastException.
 */
package at.calnoren.di

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import at.calnoren.presentation.permission.PermissionRequester
import kotlinx.coroutines.CopyableThreadContextElement
import org.koin.core.parameter.ParametersHolder
import kotlin.coroutines.CoroutineContext

class PermissionServiceDefinition(private val kind: Int) : (Any?, Any?) -> Any? {
    override fun invoke(
        p1: Any?,
        p2: Any?
    ): Any? {
        when (kind) {
            0 -> {
                val source = (p2 as ParametersHolder).component1<Any>()
                // Permissions are requested through the hosting activity
                val activity = if (source is Fragment) {
                    // requireActivity throws if the fragment is not attached.
                    source.requireActivity()
                } else if (source is FragmentActivity) {
                    source
                } else {
                    throw IllegalArgumentException(
                        "PermissionService not providable for class ${source.javaClass}"
                    )
                }

                return PermissionRequester(activity)
            }

            else -> {
                // Fold step: true once any context element is copyable
                val result = p1 as Boolean
                val element = p2 as CoroutineContext.Element
                // Once true, the result stays true for the remaining elements.
                return result || element is CopyableThreadContextElement<*>
            }
        }
    }
}
