package at.calnoren.gui.activity.home

import androidx.appcompat.widget.SearchView
import androidx.lifecycle.viewModelScope
import at.calnoren.gui.activity.insurance.detail.InsuranceDetailsFragment
import at.calnoren.gui.activity.insurance.detail.ShareDiscoveryShownContinuation
import kotlinx.coroutines.launch
import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt

internal class HomeCallbackAdapter(
    private val target: Any
) : SearchView.OnCloseListener,
    MaterialTapTargetPrompt.PromptStateChangeListener {

    /**
     * Clearing the filter restores the full element list and the toolbar logo when the search
     * closes.
     */
    override fun onClose(): Boolean {
        (target as HomeFragment).cardViewModel.clearFilter()
        target.supportBar?.setIcon(target.mpLogo)
        return false // enable default close behavior
    }

    override fun onPromptStateChanged(prompt: MaterialTapTargetPrompt, state: Int) {
        val fragment = target as InsuranceDetailsFragment
        // Only states 3 and 8 end the tutorial; other prompt states are ignored.
        when (state) {
            3,
            8 -> {
                val viewModel = fragment.viewModel
                viewModel.viewModelScope.launch(block = ShareDiscoveryShownContinuation(viewModel, null))
                // Marks the tutorial shown so it is not offered again.
                viewModel.storage.setTutorialShown()
                fragment.isTutorialShowing = false
            }
        }
    }
}
