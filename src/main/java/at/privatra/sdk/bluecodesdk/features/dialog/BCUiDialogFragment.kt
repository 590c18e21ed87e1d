/*
 * Declares the public abstract dialog fragment type, whose companion factory delegates
 * construction to the internal implementation so callers never reference the concrete class.
 */
package at.privatra.sdk.bluecodesdk.features.dialog

import at.privatra.sdk.bluecodesdk.business.models.BCUiDialogModel
import at.privatra.sdk.bluecodesdk.public_.views.base.BCUiBaseFragment

abstract class BCUiDialogFragment : BCUiBaseFragment() {

    companion object {
        fun createInstance(dialogModel: BCUiDialogModel): BCUiDialogFragment {
            return BCUiDialogFragmentImpl.createInstance(dialogModel)
        }
    }
}
