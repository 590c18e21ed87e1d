/*
 * Picks an action by id: ids 0 and 1 pass a table-change callback to query notifiers, and any
 * other id adds an interceptor to a client plugin's response pipeline.
 */
@file:Suppress("UNCHECKED_CAST")

package at.calnoren.mpccore.local.database.schema

class ClientPipelineFunction(
  @JvmField val id: Int,
) : (Any?) -> Any? {
  override fun invoke(p1: Any?): Any? = when (id) {
    0 -> CardTypeQueries.notifyInsertOrReplace(p1 as (String) -> Unit)
    1 -> ItemInfoQueries.notifyItemInfoQueries(p1 as (String) -> Unit)
    else -> {
      // Adds an interceptor to the client's response pipeline.
      val plugin = p1 as io.ktor.client.plugins.api.b<*>
      val pipeline = plugin.a.h_3
      val interceptor = io.ktor.client.plugins.q.a(3, null)
      pipeline.g(io.ktor.client.statement.b.f, interceptor)
      Unit
    }
  }
}
