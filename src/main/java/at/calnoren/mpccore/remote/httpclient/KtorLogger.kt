/*
 * Forwards Ktor's client log lines to Kermit at info level under a fixed tag.
 */
package at.calnoren.mpccore.remote.httpclient

import io.ktor.client.plugins.logging.Logger

class KtorLogger : Logger {
        override fun log(message: String) {
            co.touchlab.kermit.Logger.i(message, tag = "Ktor Http Client")
        }
}
