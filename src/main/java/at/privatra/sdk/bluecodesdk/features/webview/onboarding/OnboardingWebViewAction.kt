/*
 * Runs a parameterless action chosen by kind against a target cast to that kind's type, and
 * returns the action's result. The actions are clearing the web view history, reporting whether
 * device location is enabled, resolving a banner type from its string value, building Koin
 * parameters from the card passed in an activity intent, and launching the contact flow in a view
 * model's scope.
 */
package at.privatra.sdk.bluecodesdk.features.webview.onboarding

import android.location.LocationManager
import android.os.Build
import android.os.Parcelable

import androidx.core.location.LocationManagerCompat
import androidx.lifecycle.viewModelScope

import at.privatra.sdk.bluecodesdk.presentation.viewservices.location.LocationCompat
import at.privatra.sdk.bluecodesdk.presentation.viewservices.location.LocationServiceImpl
import at.privatra.sdk.token.BCCardItemBannerType
import at.privatra.sdk.token.BCTokenDtoCardItemBanner
import at.calnoren.gui.activity.card.detail.chachingtransaction.ChaChingTransactionActivity
import at.calnoren.gui.activity.card.detail.viewmodels.CardInfoViewModel

import kotlinx.coroutines.launch

// Action: body references the `target` captured val (lambda without parameters)
internal class OnboardingWebViewAction(
    private val target: Any,
    private val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                (target as OnboardingWebView).clearHistory()
            }
            1 -> {
                val systemService = (target as LocationServiceImpl).context.getSystemService("location")
                // Looks up the location system service by name and returns the Boolean from
                // LocationManagerCompat.
                LocationManagerCompat.isLocationEnabled(systemService as LocationManager)
            }
            // A null bannerType yields null without calling fromValue.
            2 -> {
                (target as BCTokenDtoCardItemBanner).bannerType?.let { bannerTypeString ->
                    BCCardItemBannerType.fromValue(bannerTypeString)
                }
            }
            3 -> {
                val intent = (target as ChaChingTransactionActivity).intent
                // API 33 added the typed getParcelableExtra overload; older versions fall back to
                // the untyped one.
                val parcelable: Parcelable? = if (Build.VERSION.SDK_INT >= 33) {
                    intent.getParcelableExtra("CARD", at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCCard::class.java)
                } else {
                    intent.getParcelableExtra("CARD")
                }
                // A missing CARD extra gives a null parcelable, which is passed on as a null
                // parameter.
                org.koin.core.parameter.parametersOf(parcelable)
            }
            else -> {
                val viewModel = target as CardInfoViewModel
                // openContact suspends, so it runs in viewModelScope and is cancelled when the
                // view model is cleared, while this action returns at once.
                viewModel.viewModelScope.launch { viewModel.openContact() }
                Unit
            }
        }
    }
}
