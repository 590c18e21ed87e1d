package at.privatra.sdk.bluecodesdk.business.renderer

import at.privatra.sdk.bluecodesdk.injection.DependencyProvider
import at.privatra.sdk.bluecodesdk.injection.KoinComponent
import at.privatra.sdk.bluecodesdk.public_.models.BCUiRenderLayoutType
import at.privatra.sdk.bluecodesdk.public_.models.BCUiRenderType
import at.privatra.sdk.bluecodesdk.public_.models.BCUiRendererCustomContentType
import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge
import at.privatra.sdk.bluecodesdk.rust.dtos.RendererCustomContentDto
import at.privatra.sdk.bluecodesdk.rust.dtos.RendererDto
import at.privatra.sdk.bluecodesdk.rust.dtos.toDto
import at.privatra.sdk.bluecodesdk.rust.extenstions.toJson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Repository to set the renderer which should be used by the privatra SDK
 *
 * @param mainCoroutineScope The main coroutine scope to launch coroutines on the main thread.
 *
 */
internal class RendererRepositoryImpl(
    private val mainCoroutineScope: CoroutineScope
) : RendererRepository, KoinComponent {

    /**
     * Kept so setLastUsedRenderType can resend it; while null, that resend does nothing.
     */
    private var renderType: BCUiRenderType? = null

    private var renderLayoutType: BCUiRenderLayoutType? = null

    /**
     * Defines whether the classic tab is shown or not.
     */
    override var isClassicTabEnabled: Boolean = true

    /**
     * Defines whether the suggestion tab is shown or not.
     */
    override var isSuggestionTabEnabled: Boolean = true

    private var customContentType: BCUiRendererCustomContentType? = null
    /**
     * Only sent together with customContentType, so this empty default is never sent on its own.
     */
    private var customContent: String = ""

    /**
     * Sets the last used render type.
     */
    override fun setLastUsedRenderType() {
        renderType?.let { setRenderType(it, renderLayoutType) }
    }

    /**
     * Sets the last used custom content.
     */
    override fun setLastUsedRendererCustomContent() {
        customContentType?.let { setRendererCustomContent(it, customContent) }
    }

    /**
     * Sets the [renderType] and [renderLayoutType] for the Privatra SDK.
     */
    override fun setRenderType(renderType: BCUiRenderType, renderLayoutType: BCUiRenderLayoutType?) {
        // Stored before the launch, so a later resend uses these values even if this send fails.
        this.renderType = renderType
        this.renderLayoutType = renderLayoutType

        // Runs asynchronously on the main scope, so this method returns before the bridge is
        // updated.
        mainCoroutineScope.launch {
            try {
                // The bridge is looked up when the coroutine runs, not when this repository is
                // built.
                NativeJsBridge.setPrivatraRenderer(
                    DependencyProvider.bridgeEventHandler.mainBridge.bridge,
                    RendererDto(
                        renderType.toDto(),
                        renderLayoutType?.toDto()
                    ).toJson()
                )
            } catch (e: Exception) {
                // The failure is only logged; callers get no error and the stored values stay.
                Timber.e(e, "Failed to send privatra renderer to NativeJsBridge.")
            }
        }
    }

    /**
     * Set the custom content in the Privatra UI.
     */
    override fun setRendererCustomContent(contentType: BCUiRendererCustomContentType, content: String) {
        customContentType = contentType
        customContent = content

        mainCoroutineScope.launch {
            try {
                NativeJsBridge.setPrivatraRendererCustomContent(
                    DependencyProvider.bridgeEventHandler.mainBridge.bridge,
                    RendererCustomContentDto(contentType.toDto(), content).toJson()
                )
            } catch (e: Exception) {
                Timber.e(e, "Failed to send privatra renderer custom content to NativeJsBridge.")
            }
        }
    }
}
