/*
 * By id: 0 forwards a callback to a delete-all notifier, and any other id passes a String to an
 * agent helper.
 */
@file:Suppress("UNCHECKED_CAST")

package at.calnoren.mpccore.local.database.schema

class StringFormatFunction(
  @JvmField val id: Int,
) : (Any?) -> Any? {
  override fun invoke(p1: Any?): Any? = when (id) {
    0 -> InsuranceQueries.notifyDeleteAll(p1 as (String) -> Unit)
    else -> com.dynatrace.agent.events.enrichment.i.b(p1 as String)
  }
}
