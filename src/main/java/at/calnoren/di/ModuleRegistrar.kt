package at.calnoren.di

import at.calnoren.mpccore.local.database.schema.LogQueries
import at.calnoren.presentation.message.MessagePresenter
import at.calnoren.presentation.navigation.NavigationPresenter
import at.calnoren.presentation.permission.PermissionPresenter
import at.calnoren.presentation.progress.ProgressListener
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
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, NavigationPresenter::class, null, NavigationDefinitions(0), factoryKind)))
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, MessagePresenter::class, null, MessageDefinitions(0), factoryKind)))
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, ProgressListener::class, null, RepoDefinitions(0), factoryKind)))
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, PermissionPresenter::class, null, PermissionServiceDefinition(0), factoryKind)))
                Unit
            }
            else -> LogQueries.notifyInsertLog(p1 as (String) -> Unit)
        }
}
