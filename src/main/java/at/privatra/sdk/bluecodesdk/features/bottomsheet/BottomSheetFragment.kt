package at.privatra.sdk.bluecodesdk.features.bottomsheet

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

internal abstract class BottomSheetFragment : BottomSheetDialogFragment() {

    companion object {
        /**
         * Always returns a new BottomSheetFragmentImpl, so callers hold only this abstract type
         * and its two operations.
         */
        fun createInstance(): BottomSheetFragment {
            return BottomSheetFragmentImpl()
        }
    }

    /**
     * Shows the next fragment
     *
     * @param animate indicates if transaction is animated. Default is false.
     */
    abstract fun showFragment(animate: Boolean = false)

    /**
     * Pops current fragment.
     */
    abstract fun popBackStack()
}
