/*
 * Picks one of three unrelated actions by id: 0 reads a flag from a database cursor, 1 hooks a
 * response handler into a client plugin, and any other id formats a map entry as the key, a colon
 * and the JSON value.
 */
@file:Suppress("UNCHECKED_CAST")

package at.calnoren.mpccore.local.database.schema

import app.cash.sqldelight.db.SqlCursor
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.internal.p0

class ClientObserverFunction(
  @JvmField val id: Int,
) : (Any?) -> Any? {
  override fun invoke(p1: Any?): Any? = when (id) {
    0 -> InsuranceTypeQueries.readHasImageFlag(p1 as SqlCursor)
    1 -> {
      // Hooks the configured response observer into the client plugin.
      val plugin = p1 as io.ktor.client.plugins.api.b<*>
      val config = plugin.b as io.ktor.client.plugins.observer.c
      val responseHandler = config.a_4
      val filter = config.b
      val handler = io.ktor.client.plugins.observer.d.b(filter, plugin, responseHandler as Function2<Any?, Any?, Any?>, null)
      plugin.a(io.ktor.client.plugins.observer.a.a, handler)
      Unit
    }
    else -> {
      val entry = p1 as Map.Entry<*, *>
      val key = entry.key as String
      val value = entry.value as JsonElement
      val builder = StringBuilder()
      // The key is written first. A JsonElement's toString gives its JSON text, so a value of
      // JsonPrimitive(5) appends 5 after the colon.
      p0.a(builder, key)
      builder.append(':').append(value).toString()
    }
  }
}
