/*
 * Switches among a discover view URL request, showing a HomeItem's load state on a card details
 * fragment, reacting to splash screen states, and copying a remote timeout into an HTTP timeout
 * config. In the splash branch two error kinds go to ErrorHandler with the state's error, and the
 * internet-required kind shows an alert whose buttons retry or exit. Any index other than 0 to 2
 * takes the timeout branch.
 */
package at.privatra.sdk.bluecodesdk.business.token

import at.privatra.sdk.token.BCTokenManager
import at.calnoren.common.R as common_R
import at.calnoren.gui.activity.card.detail.fragments.CardDetailsFragment
import at.calnoren.gui.activity.home.item.HomeItem
import at.calnoren.gui.activity.splash.SplashActivity
import at.calnoren.gui.activity.splash.SplashExitClickListener
import at.calnoren.gui.activity.splash.SplashRetryClickListener
import at.calnoren.gui.activity.splash.SplashViewModel
import at.calnoren.mpccore.remote.config.RemoteConfig
import at.calnoren.utils.AppDialogs
import at.calnoren.webservice.rest.ErrorHandler
import io.ktor.client.plugins.HttpTimeoutConfig

// One Function1 shared by several unrelated callbacks; caseIndex selects which one runs.
class TokenUiDispatcher(val captured: Any, val caseIndex: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (caseIndex) {
            0 -> {
                (captured as WebRepositoryImpl).also { impl ->
                    @Suppress("UNCHECKED_CAST")
                    val callback = p1 as BCTokenManager.BCTokenResultCallback<String>
                    impl.tokenManager.requestDiscoverViewUrl(callback)
                }
                Unit
            }
            1 -> {
                (captured as CardDetailsFragment).also { fragment ->
                    val homeItem = p1 as HomeItem
                    // A null binding throws NullPointerException here, before any view is touched.
                    with (fragment.binding!!) {
                        val error = homeItem.error
                        // The spinner shows only while status is RUNNING, and any other status,
                        // FAILED included, turns it off.
                        swipeRefresh.isRefreshing = homeItem.status == HomeItem.Status.RUNNING
                        // Errors are reported only when all three hold: status FAILED, a non-null
                        // error, and pull-to-refresh enabled.
                        if (homeItem.status == HomeItem.Status.FAILED && error != null &&
                                    swipeRefresh.isEnabled
                            ) {
                            // With pull-to-refresh disabled, a FAILED item ends silently, with no
                            // spinner and no reported error.
                            ErrorHandler.handleThrowable(error, fragment.activity)
                        }
                    }
                }
                Unit
            }
            2 -> {
                (captured as SplashActivity).also { activity ->
                    val state = p1 as SplashViewModel.SplashState
                    with (activity) {
                        // This when is a statement, so any kind not listed here leaves the screen
                        // as it is.
                        when (state.kind) {
                            SplashViewModel.SplashState.Kind.MPC_INIT_INCOMPLETE -> {
                                ErrorHandler.handle(this, state.error, unnamed.ErrorCallback(2))
                            }
                            SplashViewModel.SplashState.Kind.INTERNET_REQUIRED -> {
                                // The retry and exit listeners both receive this activity, and the
                                // dialog texts come from common string resources.
                                AppDialogs.showAlert(
                                        context = this,
                                        title = "",
                                        message = getString(common_R.string.alert_app_start_internet_required_msg),
                                        positiveText = getString(common_R.string.alert_app_start_internet_required_button_again),
                                        positiveClickListener = SplashRetryClickListener(this),
                                        negativeText = getString(common_R.string.common_button_close),
                                        negativeClickListener = SplashExitClickListener(this),
                                        cancelable = false,
                                )
                            }
                            SplashViewModel.SplashState.Kind.UNEXPECTED_ERROR -> {
                                // Handled exactly like MPC_INIT_INCOMPLETE, with the same error
                                // callback.
                                ErrorHandler.handle(this, state.error, unnamed.ErrorCallback(2))
                            }
                        }
                    }
                }
                Unit
            }
            else -> {
                (captured as RemoteConfig).also { config ->
                    val it = p1 as HttpTimeoutConfig
                    // The setter checks the value before it is stored.
                    it.requestTimeoutMillis = config.timeoutMillis
                }
                Unit
            }
        }
    }
}
