/*
 * This bottom sheet shows the current dialog state through data binding. The state is read from
 * the host activity's view model on each access, so the sheet needs a SharedCatalogElementActivity
 * host. The host and ContentSwapListener reach into its binding to swap or update content.
 */
package at.calnoren.gui.activity.sharedcatalogelement

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.ContextThemeWrapper
import at.calnoren.mobilepocket.LayoutIds
import at.calnoren.mobilepocket.StyleIds
import at.calnoren.mobilepocket.databinding.SharedCatalogElementBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class SharedCatalogElementStartDialogFragment : BottomSheetDialogFragment() {

    /**
     * The host's current dialog state, so a sheet that the fragment manager restores finds it too.
     */
    private val viewModel: DialogViewModel
        get() = (requireActivity() as SharedCatalogElementActivity).viewModel.dialog.value

    /**
     * This is set in onCreateView. The activity and ContentSwapListener dereference it with !!, so
     * it must be bound before they touch it.
     */
    var binding: SharedCatalogElementBinding? = null

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // While loading, a cancel leaves the state as it is instead of calling onClose.
        if (!viewModel.loadingFlow.value) {
            viewModel.onClose()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflating through this themed context applies the app theme to the sheet's views.
        val contextThemeWrapper =
            ContextThemeWrapper(activity, StyleIds.MobilePocketTheme)

        val inflaterWithThemeWrapper = inflater.cloneInContext(contextThemeWrapper)
        val view = inflaterWithThemeWrapper.inflate(
            LayoutIds.fragment_sharedcatalogelementdialogfragment,
            container,
            false
        )

        binding = androidx.databinding.DataBindingUtil.bind(view)
        binding!!.setCatalogElementState(viewModel)
        binding!!.lifecycleOwner = this
        // Back presses and outside taps won't close the sheet, so closing goes through the dialog
        // state.
        isCancelable = false
        return binding!!.root
    }
}
