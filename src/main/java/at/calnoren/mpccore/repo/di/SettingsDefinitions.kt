package at.calnoren.mpccore.repo.di

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import at.calnoren.mpccore.remote.di.RemoteDependencies
import kotlin.jvm.functions.Function2

private val noContent: @Composable () -> Unit = {}

/**
 * Selected by [index]: 0 provides the settings api, any other value draws nothing
 * (arguments are then the composer and its change flags).
 */
class SettingsDefinitions(@JvmField val index: Int) : Function2<Any?, Any?, Any?> {
    /**
     * Only index 0 ignores the arguments. Every other index casts them to Composer and Int, so
     * other values make it throw.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(first: Any?, second: Any?): Any? {
        return when (index) {
            0 -> RemoteDependencies.settingsApi.value
            else -> (noContent as (Composer, Int) -> Unit).invoke(first as Composer, second as Int)
        }
    }
}
