/*
 * Picks by kind between two Unit-returning effects. One posts a card item header visibility change
 * to the web view's message queue, so it runs later on that view's thread and not inline. The
 * other clears the annotations of a serialization class descriptor builder.
 */
package at.privatra.sdk.bluecodesdk.features.webview.onboarding

import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder

// Mixed-dispatch body: reads the `target` captured val
internal class OnboardingMixedFunction(
    private val target: Any,
    private val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val view = target as OnboardingWebView
                val intValue = p1 as Int
                view.post { view.setCardItemViewHeaderVisibility(intValue) }
                Unit
            }
            else -> {
                val builder = p1 as ClassSerialDescriptorBuilder
                builder.annotations = emptyList()
                Unit
            }
        }
    }
}
