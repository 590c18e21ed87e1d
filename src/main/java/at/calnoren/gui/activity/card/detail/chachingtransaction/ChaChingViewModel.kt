/*
 * List-item view model that turns an optional integer and an optional instant into display text
 * for data binding. The integer becomes the title, and the formatted instant fills the
 * last-updated string resource. The private relay is exposed unchanged through navigationEvents.
 */
package at.calnoren.gui.activity.card.detail.chachingtransaction

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import at.calnoren.gui.activity.base.BaseViewModel
import at.calnoren.presentation.RequestRelay
import at.calnoren.presentation.navigation.NavigationRequest2
import at.calnoren.utils.databinding.ComparableViewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ChaChingViewModel(
        val nameData: MutableLiveData<Int?>,
        val valueData: MutableLiveData<kotlinx.datetime.Instant?>
) : BaseViewModel(), ComparableViewModel, KoinComponent {
    private val application: Application by inject()

    private val navigationEventsSource = RequestRelay<NavigationRequest2>()
    val navigationEvents: RequestRelay<NavigationRequest2> = navigationEventsSource

    /**
     * A null value shows as zero: null gives "0" and 42 gives "42".
     */
    val titleText: LiveData<String> = nameData.map { (it ?: 0).toString() }
    /**
     * The instant may be null when it reaches the formatter.
     */
    val subtitleText: LiveData<String> = valueData.map {
        application.getString(at.calnoren.common.StringResources.card_extension_bonuspoints_last_updated,
            with(at.calnoren.utils.DateFormatUtils) { it.formatDateTime(true) })
    }

    /**
     * Compares the holder objects, not their current values; areContentsTheSame applies the same
     * test.
     */
    override fun areItemsTheSame(new: Any): Boolean {
        return new is ChaChingViewModel &&
                new.nameData == nameData &&
                new.valueData == valueData
    }

    override fun areContentsTheSame(new: Any): Boolean {
        return new is ChaChingViewModel &&
                new.nameData == nameData &&
                new.valueData == valueData
    }
}
