/*
 * Runs a block, suspending or plain, and returns null in place of any thrown Exception.
 */
package at.privatra.sdk.bluecodesdk.utils

suspend fun <T> awaitTryOrNull(block: suspend () -> T): T? {
    return try {
        block()
    } catch (e: Exception) {
        null
    }
}

fun <T> tryOrNull(block: () -> T): T? {
    return try {
        block()
    } catch (e: Exception) {
        null
    }
}
