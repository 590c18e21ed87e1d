/*
 * Holds one captured value. Id 0 uses it as a row mapper over a cursor, and any other id casts the
 * argument and then returns the captured value.
 */
@file:Suppress("UNCHECKED_CAST")

package at.calnoren.mpccore.local.database.schema

import app.cash.sqldelight.db.SqlCursor

class ReplaceResponseFunction(
  @JvmField val replace: Any?,
  @JvmField val id: Int,
) : (Any?) -> Any? {
  override fun invoke(p1: Any?): Any? = when (id) {
    0 -> ItemInfoQueries.mapItemInfoRow(replace as Function3<Any?, Any?, Any?, Any?>, p1 as SqlCursor)
    else -> {
      val channel = replace as io.ktor.utils.io.j
      p1 as io.ktor.client.statement.c
      channel
    }
  }
}
