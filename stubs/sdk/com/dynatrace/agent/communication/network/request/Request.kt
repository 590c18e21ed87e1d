// Stand-in for the request types of the Dynatrace agent (com.dynatrace.agent:agent-android, which no registry here serves):
// the configuration request and its body encoding.
package com.dynatrace.agent.communication.network.request

import okhttp3.Request

fun interface RequestBuilder {
    fun build(url: String, body: ByteArray): Request
}

fun interface RequestEncoder {
    fun encode(body: String): ByteArray
}
