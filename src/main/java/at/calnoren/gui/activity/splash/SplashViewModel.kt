package at.calnoren.gui.activity.splash

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class SplashViewModel {
    /**
     * The same lambda-to-Observer adapter as in the activity; wrappers around one function compare
     * equal.
     */
    private class ViewModelFunctionObserver<T>(private val function: (T) -> Unit) : Observer<T>,
        FunctionAdapter {
        override fun getFunctionDelegate(): Function<*> = function

        override fun onChanged(value: T) {
            function(value)
        }

        override fun equals(other: Any?): Boolean {
            return other is Observer<*> && other is FunctionAdapter &&
                    getFunctionDelegate() == other.getFunctionDelegate()
        }

        override fun hashCode(): Int {
            return function.hashCode()
        }
    }
}
