package at.calnoren.di

import at.calnoren.presentation.message.Messenger
import at.calnoren.presentation.navigation.Navigator
import at.calnoren.presentation.permission.PermissionService
import at.calnoren.presentation.progress.ProgressIndicator
import org.koin.core.module.Module

/**
 * kind 0 registers the presentation factories into a Koin module. Any other kind hands p1 to
 * a callback the name of the log table.
 */
class ModuleRegistrar(val kind: Int) : (Any) -> Any {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any): Any =
        when (kind) {
            0 -> {
                val module = p1 as Module
                // Factory kind gives a new instance on every resolution, from the root scope.
                module.factory<Navigator> { NavigationDefinitions(0)(this, it) as Navigator }
                module.factory<Messenger> { MessageDefinitions(0)(this, it) as Messenger }
                module.factory<ProgressIndicator> { RepoDefinitions(0)(this, it) as ProgressIndicator }
                module.factory<PermissionService> { PermissionServiceDefinition(0)(this, it) as PermissionService }
                Unit
            }
            // The table that an inserted log entry changes.
            else -> (p1 as (String) -> Unit)("LogTbl")
        }
}
