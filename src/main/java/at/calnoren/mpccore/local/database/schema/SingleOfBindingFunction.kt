/*
 * By id: 0 calls the callback with the card table name, and any other id adds two configuration
 * interfaces as secondary types of a Koin bean definition.
 */
@file:Suppress("UNCHECKED_CAST")

package at.calnoren.mpccore.local.database.schema

import at.calnoren.mpccore.repo.configurations.ConfigurationProvider
import at.calnoren.mpccore.repo.configurations.ConfigurationsRepo
import org.koin.core.definition.BeanDefinition

class SingleOfBindingFunction(
  @JvmField val id: Int,
) : (Any?) -> Any? {
  override fun invoke(p1: Any?): Any? = when (id) {
    0 -> (p1 as (String) -> Unit)("CardTbl")
    else -> {
      // Adds the configuration interfaces as secondary types of the definition.
      val definition = p1 as BeanDefinition<*>
      // Each step appends to the list, so the definition ends with its old secondary types plus
      // both interfaces.
      val types = definition.secondaryTypes + ConfigurationProvider::class
      definition.secondaryTypes = types
      definition.secondaryTypes = types + ConfigurationsRepo::class
      Unit
    }
  }
}
