/*
 * Backs the main screen by deriving layout flows from uiStateRepository and turning UI actions
 * into navigation requests. The layout flows cover VAS visibility, top margins, fullscreen state
 * and drag-handle height. Three coroutines started in init run for the ViewModel's lifetime. One
 * collects uiAction and builds bottom-sheet models through BottomSheetModelFactory, emitting them
 * on navRequest. The other two watch vasMounted, clearing the VAS url on unmount and fetching a
 * fresh one on mount. onCleared disposes uiStateRepository, so the shared state does not outlive
 * this ViewModel.
 */
package at.privatra.sdk.bluecodesdk.features.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import at.privatra.sdk.bluecodesdk.business.bottomsheet.BottomSheetRepository
import at.privatra.sdk.bluecodesdk.business.models.BottomSheetModelFactory
import at.privatra.sdk.bluecodesdk.business.models.WebPageTypeOnboarding
import at.privatra.sdk.bluecodesdk.business.models.WebPageTypeVas
import at.privatra.sdk.bluecodesdk.business.token.WebRepository
import at.privatra.sdk.bluecodesdk.business.uistate.UiAction
import at.privatra.sdk.bluecodesdk.business.uistate.UiStateRepository
import at.privatra.sdk.bluecodesdk.business.viewstate.ViewStateRepository
import at.privatra.sdk.bluecodesdk.presentation.viewservices.navigation.BottomSheetNavigationRequest
import at.privatra.sdk.bluecodesdk.presentation.viewservices.navigation.DismissBottomSheet
import at.privatra.sdk.bluecodesdk.presentation.viewservices.navigation.NavigationRequest
import at.privatra.sdk.bluecodesdk.rust.dtos.OpenOnboardingRequestDto
import at.privatra.sdk.bluecodesdk.rust.dtos.toParamsList
import at.privatra.sdk.bluecodesdk.rust.extenstions.toDevicePx
import at.privatra.sdk.bluecodesdk.rust.models.BottomSheetContentType
import at.privatra.sdk.bluecodesdk.rust.models.WebViewResourceType
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * ViewModel of the main screen
 */
class MainViewModel(
    private val uiStateRepository: UiStateRepository,
    private val webRepository: WebRepository,
    private val bottomSheetRepository: BottomSheetRepository,
    private val viewStateRepository: ViewStateRepository,
) : ViewModel() {

    val resource = WebViewResourceType.MAIN
    /**
     * A MutableSharedFlow with no replay or buffer. Requests emitted while nothing collects are
     * dropped, and emit suspends handleUiAction until every current collector has taken the value.
     */
    val navRequest = MutableSharedFlow<NavigationRequest>()
    /**
     * Carries the VAS page url. A null emission means the VAS was unmounted and the loaded url
     * should be cleared.
     */
    val vasUrl = MutableSharedFlow<String?>()
    /**
     * Emits once per failed VAS url fetch, so the view can show a connection error instead of a
     * page.
     */
    val vasConnectionError = MutableSharedFlow<Unit>()

    // Position
    val vasVisible = combine(
        uiStateRepository.vasIsVisible,
        uiStateRepository.footerViewIsVisible
    ) { vasIsVisible, footerViewIsVisible ->
        vasIsVisible && !footerViewIsVisible
    }

    /**
     * The vasIsVisible value is ignored, but including it makes the margin re-emit whenever
     * visibility changes. For example, header 56 plus card 200 gives 256, which toDevicePx then
     * converts. Like any combine, nothing is emitted until all three sources have emitted once.
     */
    val vasTopMargin = combine(
        uiStateRepository.vasIsVisible,
        uiStateRepository.headerViewHeight,
        uiStateRepository.cardViewHeight
    ) { _, headerViewHeight, cardViewHeight ->
        (headerViewHeight + cardViewHeight).toDevicePx
    }

    // Fullscreen
    val isVasFullscreenEnabled = combine(
        uiStateRepository.isVasFullscreenEnabled,
        uiStateRepository.vasDragHandlerHeight
    ) { isVasFullScreenEnabled, dragHandlerHeight ->
        isVasFullScreenEnabled && dragHandlerHeight > 0
    }

    /**
     * Reads the enabled flag as a snapshot at each request, so changing the flag alone emits
     * nothing. A true request becomes false while fullscreen is disabled. This checks the raw
     * flag, not the drag-handle-aware isVasFullscreenEnabled above.
     */
    val setVasFullscreen = uiStateRepository.setVasFullscreen.map { isFullscreen ->
        isFullscreen && uiStateRepository.isVasFullscreenEnabled.value
    }

    /**
     * Forces the handle to 0 while fullscreen is disabled. For example, disabled with height 24
     * gives 0, while enabled with 24 gives 24.
     */
    val vasDragHandlerHeight = combine(
        uiStateRepository.isVasFullscreenEnabled,
        uiStateRepository.vasDragHandlerHeight
    ) { isVasFullScreenEnabled, dragHandlerHeight ->
        if (!isVasFullScreenEnabled) 0 else dragHandlerHeight
    }

    val headerVisible = uiStateRepository.headerViewIsVisible

    val footerVisible = uiStateRepository.footerViewIsVisible

    /**
     * The footer sits directly below the card, so its top margin is the card height converted with
     * toDevicePx.
     */
    val footerTopMargin = uiStateRepository.cardViewHeight.map {
        it.toDevicePx
    }

    init {
        viewModelScope.launch {
            // Actions are handled one at a time, so a suspended navRequest emit delays processing
            // of the next action.
            uiStateRepository.uiAction.collect { action ->
                handleUiAction(action)
            }
        }

        // When VAS is unmounted, clear the url
        viewModelScope.launch {
            uiStateRepository.vasMounted
                .filter { !it }
                .collect {
                    vasUrl.emit(null)
                }
        }

        // When VAS is mounted and the view is visible, reload the url
        viewModelScope.launch {
            // Mount events are acted on only while the view is visible. A mount while hidden loads
            // no url, and nothing retries later.
            uiStateRepository.vasMounted
                .filter { it }
                .collect {
                    // isVisible is read as its current value at mount time, not observed.
                    if (viewStateRepository.isVisible.value) {
                        Timber.d("Reload Url")
                        // The try keeps a failing getUrl from ending this collector, so later
                        // mounts still trigger reloads.
                        try {
                            val url = webRepository.getUrl(WebPageTypeVas)
                            vasUrl.emit(url)
                        } catch (e: Exception) {
                            vasConnectionError.emit(Unit)
                            Timber.e("Failed to reload VAS-Url.")
                        }
                    }
                }
        }
    }

    /**
     * Stores whether the VAS is shown fullscreen.
     */
    fun isVasFullscreen(fullscreen: Boolean) {
        // Only writes the flag into the shared state. The fullscreen flows above read from other
        // repository fields.
        uiStateRepository.isVasFullscreen.value = fullscreen
    }

    /**
     * Maps each action to zero or one navigation emission. Action types not listed here are
     * ignored.
     */
    private suspend fun handleUiAction(action: UiAction) {
        when (action) {
            is UiAction.OnOpenBottomSheet -> {
                // Title, background and lifecycle callbacks are shared by every content type, so
                // they go into one factory before the type-specific model is chosen.
                val bottomSheetModelFactory = BottomSheetModelFactory(
                    title = action.title,
                    onBottomSheetOpened = action.onBottomSheetOpened,
                    onBottomSheetPopped = action.onBottomSheetPopped,
                    onBottomSheetDismissed = action.onBottomSheetDismissed,
                    backgroundColor = action.backgroundColor,
                )
                // Yields null whenever a model cannot be built, and a null model produces no
                // navigation request.
                val bottomSheetModel = when (action.contentType) {
                    BottomSheetContentType.SETTINGS -> bottomSheetModelFactory.createSettingsModel(
                        params = action.params,
                        onBottomSheetWillDismiss = action.onBottomSheetWillDismiss
                    )

                    BottomSheetContentType.ONBOARDING -> {
                        // If parsing or getUrl fails, no model is created and no sheet is opened.
                        try {
                            // The params string is JSON parsed into OpenOnboardingRequestDto and
                            // flattened into a parameter list for the onboarding page.
                            val paramsString = action.params
                            val paramsDto: OpenOnboardingRequestDto =
                                OpenOnboardingRequestDto().fromJson(paramsString)
                            val params = paramsDto.toParamsList()
                            // The onboarding url comes from the web repository, so a network or
                            // token failure lands in the catch below.
                            val url = webRepository.getUrl(WebPageTypeOnboarding)
                            bottomSheetModelFactory.createOnboardingModel(
                                url = url,
                                paramsList = params,
                                onBottomSheetWillDismiss = action.onBottomSheetWillDismiss
                            )
                        } catch (e: Exception) {
                            Timber.e(e, "Failed to open onboarding bottom sheet.")
                            null
                        }
                    }

                    // Only the custom type is built without params or a dismiss callback.
                    BottomSheetContentType.CUSTOM -> bottomSheetModelFactory.createCustomModel()
                    BottomSheetContentType.CUSTOM_URL -> {
                        // A null or blank url is logged and yields no sheet. Otherwise the smart
                        // cast lets customUrl pass as non-null.
                        if (action.customUrl.isNullOrBlank()) {
                            Timber.e(
                                "Invalid url passed for " +
                                        "WebviewReceiveEventTypeOpenBottomSheet"
                            )
                            null
                        } else bottomSheetModelFactory.createCustomUrlModel(
                            customUrl = action.customUrl,
                            params = action.params,
                            options = action.options,
                        )
                    }

                    BottomSheetContentType.NFC -> bottomSheetModelFactory.createNfcModel(
                        params = action.params,
                        onBottomSheetWillDismiss = action.onBottomSheetWillDismiss
                    )

                    // Uses the same url check as CUSTOM_URL but also forwards request headers and
                    // a user agent to the model.
                    BottomSheetContentType.ALIPAY_PLUS -> {
                        if (action.customUrl.isNullOrBlank()) {
                            Timber.e(
                                "Invalid url passed for " +
                                        "WebviewReceiveEventTypeOpenBottomSheet"
                            )
                            null
                        } else bottomSheetModelFactory.createAlipayModel(
                            url = action.customUrl,
                            params = action.params,
                            headers = action.headers,
                            userAgent = action.userAgent,
                        )
                    }

                    else -> null
                }

                // Emitting here can suspend until the view collects (see navRequest).
                if (bottomSheetModel != null) {
                    navRequest.emit(
                        BottomSheetNavigationRequest(
                            model = bottomSheetModel
                        )
                    )
                }
            }

            is UiAction.OnOpenCameraBottomSheet -> {
                // The camera sheet has its own action type because it carries a scan callback, and
                // it always emits a request.
                val bottomSheetModelFactory = BottomSheetModelFactory(
                    title = action.title,
                    onBottomSheetOpened = action.onBottomSheetOpened,
                    onBottomSheetPopped = action.onBottomSheetPopped,
                    onBottomSheetDismissed = action.onBottomSheetDismissed,
                    backgroundColor = action.backgroundColor,
                )
                navRequest.emit(
                    BottomSheetNavigationRequest(
                        model = bottomSheetModelFactory.createCameraModel(
                            action.codeScannedCallback
                        )
                    )
                )
            }

            UiAction.OnCloseBottomSheet -> {
                // The repository's will-dismiss handling runs before the dismiss request is
                // emitted, so it happens before the view starts closing the sheet.
                bottomSheetRepository.onWillDismiss()
                navRequest.emit(DismissBottomSheet)
            }

            else -> {
                // other actions are ignored
            }
        }
    }

    /**
     * Disposes the shared UI state before the base class clears, and viewModelScope cancels the
     * init collectors as part of clearing.
     */
    override fun onCleared() {
        uiStateRepository.dispose()
        super.onCleared()
    }
}
