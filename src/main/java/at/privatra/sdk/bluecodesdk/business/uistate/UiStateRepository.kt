/*
 * Holds shared UI state as flows that collaborators both write and observe. The state flows always
 * hold a current value, which new collectors receive at once. The shared flows, such as the VAS
 * triggers, carry events whose replay depends on how the implementation builds them.
 */
package at.privatra.sdk.bluecodesdk.business.uistate

import at.privatra.sdk.bluecodesdk.rust.dtos.DisplayConfigDto
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Handles the Ui state.
 */
interface UiStateRepository {
    /**
     * Only the action, the VAS fullscreen values, the mounted flag and the drag handler height
     * can be swapped; every other member is read-only through this interface.
     */
    var uiAction: MutableSharedFlow<UiAction>
    val footerViewIsVisible: MutableStateFlow<Boolean>
    val headerViewIsVisible: MutableStateFlow<Boolean>
    val headerViewHeight: MutableStateFlow<Int>
    val cardViewHeight: MutableStateFlow<Int>
    val vasIsVisible: MutableStateFlow<Boolean>
    val displayConfig: MutableStateFlow<DisplayConfigDto>

    var isVasFullscreen: MutableStateFlow<Boolean>
    /**
     * The request to go fullscreen is a separate stream from the isVasFullscreen state, so a
     * request and the resulting state can differ.
     */
    var setVasFullscreen: MutableSharedFlow<Boolean>
    var isVasFullscreenEnabled: MutableStateFlow<Boolean>
    var vasMounted: MutableStateFlow<Boolean>
    var vasDragHandlerHeight: MutableStateFlow<Int>

    val vasMerchantTrigger: MutableSharedFlow<String>
    val vasDeepLinkTrigger: MutableSharedFlow<String>
    /**
     * Carries Unit: the emission itself is the whole signal.
     */
    val vasSDKLockedTrigger: MutableSharedFlow<Unit>
    val vasUpdateContractInfoTrigger: MutableSharedFlow<String>
    val vasUpdateVasHostConfigTrigger: MutableSharedFlow<String>
    val canPayVas: MutableSharedFlow<Boolean>

    fun dispose()
}
