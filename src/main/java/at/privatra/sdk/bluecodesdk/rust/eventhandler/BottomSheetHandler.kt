/*
 * Turns bridge requests to open or close a bottom sheet into UI actions. A camera sheet is opened
 * by launching openScannerCoroutine in the shared scope. Every other content type is emitted as
 * UiAction.OnOpenBottomSheet, carrying callbacks that notify a bridge when the sheet opens, is
 * about to close, and has closed. A close request emits OnCloseBottomSheet. The two helper
 * functions build the open and closed callbacks for a given bridge and content type.
 */
package at.privatra.sdk.bluecodesdk.rust.eventhandler

import android.graphics.Color

import at.privatra.sdk.bluecodesdk.business.settings.SettingsRepository
import at.privatra.sdk.bluecodesdk.business.uistate.UiAction
import at.privatra.sdk.bluecodesdk.business.uistate.UiStateRepository
import at.privatra.sdk.bluecodesdk.rust.BridgeEvent
import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge
import at.privatra.sdk.bluecodesdk.rust.extenstions.toJson
import at.privatra.sdk.bluecodesdk.rust.models.BottomSheetContentType

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class BottomSheetHandler(
    internal val uiStateRepository: UiStateRepository,
    internal val coroutineScope: CoroutineScope,
    private val settingsRepository: SettingsRepository,
) : EventHandler {
    override fun dispose() {
        super.dispose()
    }

    /**
     * The returned lambda launches the bridge call in coroutineScope. The callback therefore
     * returns at once, and the notice runs later on that scope.
     */
    internal fun getBottomSheetClosedHandler(
        bridge: NativeJsBridge,
        contentType: BottomSheetContentType,
    ): () -> Unit = {
        coroutineScope.launch {
            NativeJsBridge.bottomsheetClosed(bridge.bridge, contentType.toJson())
        }
    }

    /**
     * Unlike the closed handler, this lambda calls the bridge directly on whichever thread invokes
     * it.
     */
    internal fun getDefaultBottomSheetOpenedHandler(
        bridge: NativeJsBridge,
        contentType: BottomSheetContentType,
    ): () -> Unit = {
        NativeJsBridge.bottomsheetOpened(bridge.bridge, contentType.toJson())
    }

    override suspend fun handle(bridge: NativeJsBridge, closeBridge: NativeJsBridge, event: BridgeEvent): Boolean {
        when (event) {
            is BridgeEvent.OpenBottomSheet -> {

                // A null hex color leaves headerColor null. Color.parseColor throws
                // IllegalArgumentException for an unknown color string, and that exception leaves
                // handle.
                val headerColor = event.payload.backgroundHexColor?.let {
                    Color.parseColor(it)
                }

                val title = event.payload.title

                when (event.payload.contentType) {
                    BottomSheetContentType.CAMERA -> {
                        val contentType = event.payload.contentType
                        // The camera sheet is opened in a launched coroutine, so handle returns
                        // before it is shown; scanned codes go to closeBridge.
                        coroutineScope.launch {
                            openScannerCoroutine(bridge, contentType, closeBridge, title.orEmpty(), headerColor)
                        }
                    }

                    else -> {
                        val contentType = event.payload.contentType
                        // The positional callbacks are, in order: an opened notice to bridge, a
                        // closed notice to closeBridge, a will-close notice to bridge, and a
                        // closed notice to bridge. UiAction.OnOpenBottomSheet decides when each
                        // one runs.
                        uiStateRepository.uiAction.emit(
                            UiAction.OnOpenBottomSheet(
                                title = title,
                                contentType = contentType,
                                getDefaultBottomSheetOpenedHandler(bridge, contentType),
                                getBottomSheetClosedHandler(closeBridge, contentType),
                                { NativeJsBridge.bottomsheetWillClose(bridge.bridge, contentType.toJson()) },
                                getBottomSheetClosedHandler(bridge, contentType),
                                event.payload.url,
                                event.payload.params,
                                headerColor,
                                event.payload.headers?.associate { it.key to it.value },
                                event.payload.userAgent,
                                event.payload.options,
                            )
                        )
                    }
                }

                return true
            }

            BridgeEvent.CloseBottomSheet -> {
                // No bridge notice is sent here. Notices for a non-camera sheet come only from the
                // callbacks attached when it was opened.
                uiStateRepository.uiAction.emit(UiAction.OnCloseBottomSheet)
                return true
            }
            else -> {}
        }
        return false
    }

    override fun init(bridge: NativeJsBridge) {
        super.init(bridge)
    }
}
