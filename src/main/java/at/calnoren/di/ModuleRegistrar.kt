package at.calnoren.di

import at.calnoren.mpccore.local.database.schema.LogQueries
import at.calnoren.presentation.message.Messenger
import at.calnoren.presentation.navigation.Navigator
import at.calnoren.presentation.permission.PermissionService
import at.calnoren.presentation.progress.ProgressIndicator
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.module.Module
import org.koin.core.registry.ScopeRegistry

/**
 * kind 0 registers the presentation factories into a Koin module. Any other kind hands p1 to
 * LogQueries.notifyInsertLog as its callback.
 */
class ModuleRegistrar(val kind: Int) : (Any) -> Any {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any): Any =
        when (kind) {
            0 -> {
                val module = p1 as Module
                // Factory kind gives a new instance on every resolution. The root scope qualifier
                // makes the definitions resolvable from the root scope.
                val factoryKind = Kind.Factory
                val rootQualifier = ScopeRegistry.rootScopeQualifier
                module.a(FactoryInstanceFactory(BeanDefinition(rootQualifier, Navigator::class, null, NavigationDefinitions(0), factoryKind)))
                module.a(FactoryInstanceFactory(BeanDefinition(rootQualifier, Messenger::class, null, MessageDefinitions(0), factoryKind)))
                module.a(FactoryInstanceFactory(BeanDefinition(rootQualifier, ProgressIndicator::class, null, RepoDefinitions(0), factoryKind)))
                module.a(FactoryInstanceFactory(BeanDefinition(rootQualifier, PermissionService::class, null, PermissionServiceDefinition(0), factoryKind)))
                Unit
            }
            else -> LogQueries.notifyInsertLog(p1 as (String) -> Unit)
        }
}
