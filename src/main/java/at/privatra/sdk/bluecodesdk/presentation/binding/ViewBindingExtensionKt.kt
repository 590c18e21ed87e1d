/*
 * Gives a delegated property whose value is created on first read and dropped when the fragment's
 * view lifecycle is destroyed, so each new view gets a fresh value. The delegate watches
 * viewLifecycleOwnerLiveData and moves itself to each new view lifecycle owner.
 */
package at.privatra.sdk.bluecodesdk.presentation.binding

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

fun <T : Any> Fragment.viewLifecycleLazy(
    onDestroy: (() -> Unit)? = null,
    initialise: () -> T
): ReadWriteProperty<Fragment, T> {
    class ViewLifecycleLazyDelegate(fragment: Fragment) : ReadWriteProperty<Fragment, T>, DefaultLifecycleObserver {
        var value: T? = null
        var lifecycleOwner: LifecycleOwner? = null

        init {
            fragment.viewLifecycleOwnerLiveData.observe(fragment) { owner ->
                lifecycleOwner?.lifecycle?.removeObserver(this)
                owner?.lifecycle?.addObserver(this)
                lifecycleOwner = owner
            }
        }

        override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
            this.value = value
        }

        override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
            val current = value
            return current ?: initialise().also { this.value = it }
        }

        /**
         * The hook runs before the value is cleared, so it can still read the property; the next
         * read after this builds a new value.
         */
        override fun onDestroy(owner: LifecycleOwner) {
            super.onDestroy(owner)
            onDestroy?.invoke()
            value = null
        }
    }

    return ViewLifecycleLazyDelegate(this)
}
