/*
 * Inflates the bottom sheet binding from the fragment's layout inflater with no parent, so the
 * returned root view is not yet attached anywhere.
 */
package at.privatra.sdk.bluecodesdk.features.bottomsheet

import at.privatra.sdk.bluecodesdk.databinding.BcuiFragmentBottomSheetBinding

internal class BottomSheetFactory(private val fragment: BottomSheetFragmentImpl) :
    Function0<BcuiFragmentBottomSheetBinding> {

    override fun invoke(): BcuiFragmentBottomSheetBinding = BcuiFragmentBottomSheetBinding.inflate(fragment.layoutInflater, null, false)
}
