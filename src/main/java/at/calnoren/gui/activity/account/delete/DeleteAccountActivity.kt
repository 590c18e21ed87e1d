package at.calnoren.gui.activity.account.delete

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import at.calnoren.common.StringResources
import at.calnoren.gui.activity.base.BaseActivity
import at.calnoren.mobilepocket.LayoutIds
import at.calnoren.mobilepocket.databinding.DeleteAccountBinding
import at.calnoren.mpanalytics.ScreenName
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class DeleteAccountActivity : BaseActivity() {

    val viewModel by viewModel<DeleteAccountViewModel>()

    lateinit var binding: DeleteAccountBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, LayoutIds.activity_delete_account)
        binding.deleteAccountViewModel = viewModel
        binding.lifecycleOwner = this
        setupToolbar(this, binding.actionBarLayout.toolbar, getString(StringResources.account_details_delete), true)

        // Collectors run in lifecycleScope, so they stop when the activity is destroyed. An event
        // on keepFlow only closes the screen and deletes nothing.
        lifecycleScope.launch {
            viewModel.keepFlow.collect {
                finish()
            }
        }

        // An event on deleteFlow is what starts account deletion.
        lifecycleScope.launch {
            viewModel.deleteFlow.collect {
                deleteAccount()
            }
        }
    }

    /**
     * Tracked in onResume, so the screen is reported again each time it returns to the foreground.
     */
    override fun onResume() {
        super.onResume()
        mainRepo.trackScreen(ScreenName.AccountDeleteScreen.instance)
    }
}
