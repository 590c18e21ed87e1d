/*
 * Shows the transaction screen for the card passed in the intent under "CARD". On create it
 * inflates the layout with data binding, gives the view model to the binding, sets up the toolbar
 * and links the navigator to the header item's navigation events. Load errors from the view model
 * go to ErrorCallback. Each resume reports a screen view.
 */
package at.calnoren.gui.activity.card.detail.chachingtransaction

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import at.calnoren.common.StringResources
import at.calnoren.gui.activity.base.BaseActivity
import at.calnoren.mobilepocket.LayoutIds
import at.calnoren.mobilepocket.databinding.ChachingTransactionBinding
import at.calnoren.mpanalytics.ScreenName
import at.calnoren.presentation.navigation.NavigationPresenter
import io.reactivex.disposables.CompositeDisposable
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class ChaChingTransactionActivity : BaseActivity() {
    private val disposables = CompositeDisposable()

    private lateinit var binding: ChachingTransactionBinding

    private val navigator: NavigationPresenter by inject { parametersOf(this) }

    /**
     * The view model is built lazily on first access, which is the binding call in onCreate; a
     * missing "CARD" extra passes null to it.
     */
    private val viewModel: ChaChingTransactionViewModel by viewModel { parametersOf(intent.getParcelableExtra<at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCCard>("CARD")) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, LayoutIds.activity_transactions)
        binding.setChachingTransaction(viewModel)
        // Without a lifecycle owner, LiveData expressions in the layout are not observed, so the
        // views would not update.
        binding.lifecycleOwner = this

        // Sets up the toolbar with the bonus points title
        setupToolbar(this, binding.toolbar.toolbar, getString(StringResources.card_extension_bonuspoints), true)

        navigator.attachView(viewModel.headerItem.navigationEvents)

        viewModel.loadError.observe(this, ErrorCallback(this))
    }

    override fun onDestroy() {
        // Disposal happens before super so subscriptions end while the activity is still valid.
        disposables.dispose()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        mainRepo.trackScreen(ScreenName.ChaChingBonusPointsScreen.instance)
    }
}
