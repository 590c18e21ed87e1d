/*
 * A Robolectric runner that keeps the build system's API properties but replaces the merged
 * manifest and the resource apk with the watch app's, so tests under it load the watch's manifest
 * and resources.
 */
package at.calnoren.wear

import java.util.Properties
import org.robolectric.RobolectricTestRunner

/**
 * Runs a test in the watch app, apart from the phone's: its manifest (src/wear) and the resource apk
 * that the build links with it (README: "The watch app").
 */
class WatchTestRunner(test: Class<*>) : RobolectricTestRunner(test) {
    override fun getBuildSystemApiProperties(): Properties = Properties().apply {
        // The parent's properties are copied first, so only the two keys set below differ.
        putAll(super.getBuildSystemApiProperties())
        setProperty("android_merged_manifest", "src/wear/AndroidManifest.xml")
        setProperty("android_resource_apk", "target/wear-resources.ap_")
    }
}
