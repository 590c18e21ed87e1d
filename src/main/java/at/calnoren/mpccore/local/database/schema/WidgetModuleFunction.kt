/*
 * Picks an action by id: 0 reads a flag from a query cursor, 1 forwards a callback to an item-info
 * notifier, and any other id fills a Koin module with three widget singletons.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package at.calnoren.mpccore.local.database.schema

import app.cash.sqldelight.db.SqlCursor
import at.calnoren.mpccore.local.di.DatabaseDriverDefinition
import at.calnoren.mpccore.local.di.PreferencesOrApplicationDefinition
import at.calnoren.mpccore.repo.di.WidgetSingletons
import at.calnoren.widget.model.WidgetCoordinator
import at.calnoren.widget.model.WidgetSource
import at.calnoren.widget.service.WidgetService
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module
import org.koin.core.registry.ScopeRegistry

class WidgetModuleFunction(
  @JvmField val id: Int,
) : (Any?) -> Any? {
  override fun invoke(p1: Any?): Any? = when (id) {
    0 -> CardTypeQueries.readHasSecurityExtensionDescriptionReferencesFlag(p1 as SqlCursor)
    1 -> ItemInfoQueries.notifyItemInfoListeners(p1 as (String) -> Unit)
    else -> {
      // Registers the widget singletons.
      val module = p1 as Module
      // The singleton kind and the root scope give one shared instance of each type per Koin
      // application. The null qualifier means each one is found by its class alone.
      val kind = Kind.Singleton
      val rootQualifier = ScopeRegistry.rootScopeQualifier
      // No secondary types are given, so each instance must be requested as exactly WidgetSource,
      // WidgetCoordinator or WidgetService, not as a supertype.
      module.a(
          SingleInstanceFactory(
              BeanDefinition(rootQualifier, WidgetSource::class, null, PreferencesOrApplicationDefinition(2), kind)
          )
      )
      module.a(
          SingleInstanceFactory(
              BeanDefinition(rootQualifier, WidgetCoordinator::class, null, DatabaseDriverDefinition(2), kind)
          )
      )
      // SingleInstanceFactory builds the service on the first request. WidgetSingletons(1)
      // supplies the code that creates it.
      module.a(
          SingleInstanceFactory(
              BeanDefinition(rootQualifier, WidgetService::class, null, WidgetSingletons(1), kind)
          )
      )
      Unit
    }
  }
}
