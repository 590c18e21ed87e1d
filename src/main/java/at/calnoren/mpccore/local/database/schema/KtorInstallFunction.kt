/*
 * Picks an action by id: 0 forwards a table-change callback to a retailer hints notifier, and any
 * other id installs transformers on a client's request and response pipelines.
 */
@file:Suppress("UNCHECKED_CAST")

package at.calnoren.mpccore.local.database.schema

import io.ktor.client.plugins.o

class KtorInstallFunction(
  @JvmField val id: Int,
) : (Any?) -> Any? {
  override fun invoke(p1: Any?): Any? = when (id) {
    0 -> RetailerHintsQueries.notifyRetailerHintsListeners(p1 as (String) -> Unit)
    else -> {
      // Installs the default request and response transformers on the client.
      val client = p1 as io.ktor.client.a
      val logger = io.ktor.client.plugins.m.a
      val requestPipeline = client.e_3
      val requestTransformer = io.ktor.client.plugins.k(3, null)
      requestPipeline.g(io.ktor.client.request.f.i, requestTransformer)
      val responsePipeline = client.f_3
      val responseTransformer = io.ktor.client.plugins.l(client, null)
      val responsePhase = io.ktor.client.statement.f.g
      // Both response interceptors go into the same phase. Ktor runs the interceptors of a phase
      // in the order they were added, so the one built with the client runs before the next one.
      responsePipeline.g(responsePhase, responseTransformer)
      responsePipeline.g(responsePhase, o(3, null))
      Unit
    }
  }
}
