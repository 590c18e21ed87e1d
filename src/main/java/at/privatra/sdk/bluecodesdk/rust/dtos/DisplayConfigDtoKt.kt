/*
 * Refreshes a DisplayConfigDto from an Android Context by reading screen density, font scale and
 * spoken-feedback accessibility state. Width, height and isUsingSystemAccessibility stay as they
 * were.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import android.accessibilityservice.AccessibilityServiceInfo
import android.content.Context
import android.view.accessibility.AccessibilityManager
import at.privatra.sdk.bluecodesdk.utils.tryOrNull

/**
 * Returns a new copy and leaves the receiver unchanged; width and height are passed back in as
 * they are.
 */
fun DisplayConfigDto.update(
    context: Context
) = copy(
    width = width,
    height = height,
    dpi = context.getDpi(),
    contentScale = context.getContentScale(),
    isScreenReaderEnabled = context.isScreenReaderEnabled(),
)

/**
 * fontScale is 1.0 at the default text size and grows above it when the user enlarges text, for
 * example to 1.3.
 */
private fun Context.getContentScale() = resources.configuration.fontScale

private fun Context.getDpi() = resources.displayMetrics.densityDpi

// A screen reader counts as enabled when at least one spoken-feedback service is active.
private fun Context.isScreenReaderEnabled(): Boolean = tryOrNull {
    val accessibilityManager = getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
    // The && skips the service list whenever accessibility is off. A null result from tryOrNull
    // becomes false.
    accessibilityManager.isEnabled && accessibilityManager.getEnabledAccessibilityServiceList(
        AccessibilityServiceInfo.FEEDBACK_SPOKEN
    ).isNotEmpty()
} ?: false
