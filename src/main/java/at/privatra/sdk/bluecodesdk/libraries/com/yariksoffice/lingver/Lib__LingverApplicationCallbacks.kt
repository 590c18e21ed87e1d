/*
 * Adapts ComponentCallbacks to one lambda that receives every configuration change, while
 * low-memory notices are ignored.
 */
package at.privatra.sdk.bluecodesdk.libraries.com.yariksoffice.lingver

import android.content.ComponentCallbacks
import android.content.res.Configuration

class Lib__LingverApplicationCallbacks(
    val callback: (Configuration) -> Unit
) : ComponentCallbacks {
    override fun onConfigurationChanged(newConfig: Configuration): Unit = callback(newConfig)

    override fun onLowMemory(): Unit = Unit

}
