/*
 * Forwards back-button clicks to the view model with the first attached child fragment, or null
 * when there is none.
 */
package at.privatra.sdk.bluecodesdk.features.bottomsheet

import android.view.View

internal class BackButtonClickListener(private val fragment: BottomSheetFragmentImpl) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        fragment.viewModel.onBackPressed(fragment.childFragmentManager.fragments.firstOrNull())
    }
}
