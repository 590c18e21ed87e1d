/*
 * Picks an action by id: 0 reads a flag from a query cursor, 1 fills a Koin module with three
 * singletons, 2 passes an Android context to an agent utility, and any other id hands a KClass to
 * a Koin extension.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package at.calnoren.mpccore.local.database.schema

import android.content.Context
import app.cash.sqldelight.db.SqlCursor
import at.calnoren.mpccore.local.di.ContextOrCatalogDefinition
import at.calnoren.mpccore.local.di.DatabaseDriverDefinition
import at.calnoren.mpccore.local.di.PreferencesOrApplicationDefinition
import kotlin.reflect.KClass
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module
import org.koin.core.registry.ScopeRegistry

class ContextModuleFunction(
  @JvmField val id: Int,
) : (Any?) -> Any? {
  override fun invoke(p1: Any?): Any? = when (id) {
    0 -> CardTypeQueries.readReferencesImageFlag(p1 as SqlCursor)
    1 -> {
      // Registers the context, settings and database singletons.
      val module = p1 as Module
      // All three definitions share the singleton kind and the root scope qualifier, so each type
      // resolves to one instance per Koin application. The null argument means no named qualifier
      // is used.
      val kind = Kind.Singleton
      val rootQualifier = ScopeRegistry.rootScopeQualifier
      // Each definition is wrapped in a SingleInstanceFactory, which creates the instance on the
      // first request and returns that same instance afterwards.
      module.a(
          SingleInstanceFactory(
              BeanDefinition(rootQualifier, Context::class, null, ContextOrCatalogDefinition(0), kind)
          )
      )
      module.a(
          SingleInstanceFactory(
              BeanDefinition(rootQualifier, com.russhwolf.settings.coroutines.d::class, null, PreferencesOrApplicationDefinition(0), kind)
          )
      )
      // Each type is registered under its own class only, with no secondary types, so callers must
      // ask for exactly that class.
      module.a(
          SingleInstanceFactory(
              BeanDefinition(rootQualifier, app.cash.sqldelight.db.d::class, null, DatabaseDriverDefinition(0), kind)
          )
      )
      Unit
    }
    2 -> com.dynatrace.agent.util.b.c(p1 as Context)
    else -> org.koin.ext.a.a(p1 as KClass<*>)
  }
}
