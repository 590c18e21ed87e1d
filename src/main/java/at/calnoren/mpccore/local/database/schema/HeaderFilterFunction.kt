/*
 * By id: 0 forwards a callback to a delete-all notifier, 1 casts its argument and then always
 * returns true, and any other id reads a field.
 */
@file:Suppress("UNCHECKED_CAST")

package at.calnoren.mpccore.local.database.schema

import io.ktor.client.request.c

class HeaderFilterFunction(
  @JvmField val id: Int,
) : (Any?) -> Any? {
  override fun invoke(p1: Any?): Any? = when (id) {
    0 -> SecurityExtensionDescriptionQueries.notifyDeleteAll(p1 as (String) -> Unit)
    1 -> {
      p1 as c
      true
    }
    else -> (p1 as io.ktor.util.g).a
  }
}
