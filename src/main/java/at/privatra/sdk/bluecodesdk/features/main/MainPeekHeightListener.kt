/*
 * Callback that sets the bottom sheet's peek height to a reported height plus a fixed offset.
 */
package at.privatra.sdk.bluecodesdk.features.main

internal class MainPeekHeightListener(
    private val fragment: MainFragment,
    private val peekOffset: Int,
) : (Int) -> Unit {
    override fun invoke(height: Int) {
        // For example, height 600 with offset 40 gives a peek height of 640; nothing happens when
        // bottomSheetBehavior is null.
        fragment.bottomSheetBehavior?.peekHeight = height + peekOffset
    }
}
