/*
 * Publishes whether the app is in the foreground: lifecycle start sets true, stop sets false, and
 * a hidden change sets the inverse of hidden, with the last call winning.
 */
package at.privatra.sdk.bluecodesdk.presentation.viewservices.lifecylce

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

class AppLifecycleObserver(
) : DefaultLifecycleObserver {
    /**
     * Starts false; as a StateFlow it hands new collectors the current value and skips equal
     * repeats.
     */
    private val foregroundState = MutableStateFlow(false)
    val isForeground: Flow<Boolean> = foregroundState

    fun onHiddenChanged(hidden: Boolean) {
        foregroundState.value = !hidden
    }

    override fun onStart(owner: LifecycleOwner) {
        foregroundState.value = true
    }

    override fun onStop(owner: LifecycleOwner) {
        foregroundState.value = false
    }
}
