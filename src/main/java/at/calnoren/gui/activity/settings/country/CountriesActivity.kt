/*
 * Shows the country selection screen and binds its layout to CountriesViewModel, which loads,
 * sorts and saves the countries. The activity only observes the view model's live data: a success
 * event closes the screen with RESULT_OK, the loading state drives the progress listener, and
 * errors go to ErrorObserver. The toolbar's done item starts the save, and a message presenter
 * attached to the view model's relay shows its dialogs until the activity is destroyed.
 */
package at.calnoren.gui.activity.settings.country

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.databinding.DataBindingUtil
import at.calnoren.common.ColorRes2
import at.calnoren.common.StringResources
import at.calnoren.gui.activity.base.BaseActivity
import at.calnoren.gui.activity.card.detail.SwitchFunction0
import at.calnoren.mobilepocket.DrawableResources
import at.calnoren.mobilepocket.LayoutIds
import at.calnoren.mobilepocket.MenuIds
import at.calnoren.mobilepocket.ViewIds
import at.calnoren.mobilepocket.databinding.ActivityCountriesBinding
import at.calnoren.mpanalytics.ScreenName
import at.calnoren.presentation.message.MessagePresenter
import at.calnoren.presentation.progress.ProgressListener
import io.reactivex.disposables.CompositeDisposable
import org.koin.android.ext.android.inject
import org.koin.core.parameter.ParametersHolder
import org.koin.androidx.viewmodel.ext.android.viewModel

class CountriesActivity : BaseActivity() {
    /**
     * Koin's viewModel delegate keeps this instance across configuration changes, so its initial
     * load is not repeated on rotation.
     */
    val viewModel by viewModel<CountriesViewModel>()

    lateinit var binding: ActivityCountriesBinding

    private val messageViewModel by inject<MessagePresenter>(parameters = { SwitchFunction0(this, 2)() as ParametersHolder })

    internal val progressViewModel by inject<ProgressListener>(parameters = { SwitchFunction0(this, 2)() as ParametersHolder })

    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, LayoutIds.activity_countries)
        binding.setCountry(viewModel)
        // Without a lifecycle owner, live data used in the layout would not push updates to the
        // views.
        binding.lifecycleOwner = this
        // The presenter is registered in disposables so that onDestroy releases its subscription
        // to the relay.
        messageViewModel.attachView(viewModel.messageEventsAlias)
        disposables.add(messageViewModel)
        setupToolbar(this, binding.toolbar.toolbar, getString(StringResources.countries_choose_country), true)

        // This fires after a successful save, and also when the user confirms the dialog for a
        // failed load, so both paths close the screen.
        viewModel.successEventAlias.observe(
            this
        ) {
            setResult(RESULT_OK)
            finish()
        }

        viewModel.loadingStateAlias.observe(this) {
            // The progress indicator stays visible while a load or a save is running.
            progressViewModel.setLoading(it)
        }

        viewModel.errorLiveDataAlias.observe(this, ErrorObserver(this))
    }

    override fun onResume() {
        super.onResume()
        // Tracking in onResume records the screen each time it returns to the foreground, not only
        // when it is first created.
        mainRepo.trackScreen(ScreenName.CountryFilterScreen.instance)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(MenuIds.menu_activity_countries, menu)
        // The safe call skips tinting if the inflated menu has no done item.
        menu.findItem(ViewIds.menu_activity_countries_done)?.icon =
            getTintedDrawable(
                resources,
                DrawableResources.ic_actionbar_done,
                ColorRes2.colorToolbarForeground
            )
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            ViewIds.menu_activity_countries_done -> {
                // The save runs asynchronously, so the screen stays open until successEvent
                // arrives; returning true marks the menu event as handled.
                viewModel.saveCountries()

                setResult(RESULT_OK)
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onDestroy() {
        // The presenter is disposed before the base class tears the activity down.
        disposables.dispose()
        super.onDestroy()
    }
}
