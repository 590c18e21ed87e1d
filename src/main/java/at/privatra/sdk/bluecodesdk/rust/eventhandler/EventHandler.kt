/*
 * Contract for bridge event handlers: handle returns true on consuming an event, and init and
 * dispose default to no-ops.
 */
package at.privatra.sdk.bluecodesdk.rust.eventhandler

import at.privatra.sdk.bluecodesdk.rust.BridgeEvent
import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge

interface EventHandler {

    suspend fun handle(mainBridge: NativeJsBridge, bridge: NativeJsBridge, event: BridgeEvent): Boolean

    fun init(mainContext: NativeJsBridge) {}

    fun dispose() {}
}
