/*
 * Runs one of three deferred tasks chosen by kind, casting payload and extra to what that task
 * needs: a host config GET, cutting a path out of a URL string, or reusing or building a value on
 * demand.
 */
package at.privatra.sdk.token

import java.io.Serializable
import java.util.Collections
import io.ktor.http.h0
import kotlinx.serialization.internal.c0
import kotlinx.serialization.internal.d0

internal class DispatchTask constructor(
    val payload: Any?,
    val extra: Serializable?,
    val kind: Int
): (() -> Any?) {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val ptr = payload as TokenRequestContext
                val hostId = extra as String
                // Unlike the other requests, the last argument is true, and a null result is
                // returned as it is instead of being replaced by an empty string.
                executeGetRequest(
                    ptr.config, "public/sdk_host_config",
                    Collections.singletonMap("X-Sdk-Host", hostId),
                    true
                )
            }
            // Path part of the URL string; empty when there are no path segments
            1 -> {
                val elements = payload as ArrayList<*>
                val url = extra as h0
                (if (elements.isEmpty()) null else {
                    val rootIndex = ((url.g.indexOf('/', startIndex = url.i.a_4.length + 3, ignoreCase = false)))
                    if (rootIndex == -1) {
                        null
                    } else {
                        val offset = url.g
                        val spanEnd = (offset.indexOfAny(charArrayOf('?', '#'), startIndex = rootIndex, ignoreCase = false))
                        if (spanEnd == -1) {
                            offset.substring(rootIndex)
                        } else {
                            // In that example '?' is at 16, so the result is "/a/b". With no '?'
                            // or '#', everything from the slash to the end is kept.
                            offset.substring(rootIndex, spanEnd)
                        }
                    }
                }) ?: ""
            }
            // Builds a descriptor from the enum constants when none was supplied
            else -> {
                val kd = payload as d0<*>
                val qn = extra as String
                kd.b ?: run {
                    val namespace = c0(qn, kd.a.size)
                    for (cls in kd.a) {
                        namespace.j(cls.name, false)
                    }
                    namespace
                }
            }
        }
    }
}
