package at.privatra.sdk.bluecodesdk.features.privatra

import android.view.ViewTreeObserver
import kotlinx.coroutines.flow.update

internal class DisplayConfigLayoutListener(
    private val fragment: BCUiPrivatraFragmentImpl,
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // The view is null outside its lifecycle, so layout passes then are skipped.
        fragment.view?.let { v ->
            // only width and height change; the other fields keep their values
            fragment.uiStateRepository.displayConfig.update {
                it.copy(v.width, v.height)
            }
        }
    }
}
