/*
 * By id: 0 forwards a callback to a delete notifier, and any other id returns the value of its
 * argument.
 */
@file:Suppress("UNCHECKED_CAST")

package at.calnoren.mpccore.local.database.schema

class MatchValueFunction(
  @JvmField val id: Int,
) : (Any?) -> Any? {
  override fun invoke(p1: Any?): Any? = when (id) {
    0 -> InsuranceTypeQueries.notifyDelete(p1 as (String) -> Unit)
    else -> (p1 as kotlin.text.g).value
  }
}
