/*
 * Runs one of two parameterless behaviours on an untyped target, picked by the kind number fixed
 * at construction; the target is cast to the type that kind expects, so a mismatched pair throws
 * ClassCastException only when invoked. The barcode path encodes the card's number and type into
 * an image and publishes a navigation request for it. If that fails, it logs the error and
 * publishes a generic message instead of throwing.
 */
package at.privatra.sdk.bluecodesdk.features.webview.onboarding

import at.calnoren.common.StringResources
import at.calnoren.common.image.ImageHelper
import at.calnoren.mpccore.barcode.MPCBarcodeImage
import at.calnoren.mpccore.repo.models.MPCBarcodeType
import at.calnoren.gui.activity.card.detail.viewmodels.CardInfoViewModel
import at.calnoren.presentation.message.InfoMessageContent
import at.calnoren.presentation.navigation.BarcodeNavigationRequest

// Kind 0 clears the web view history; any other kind shows the card's barcode
internal class BarcodeAction(
    private val target: Any,
    private val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                (target as OnboardingWebView).clearHistory()
            }
            else -> {
                with(target as CardInfoViewModel) {
                    try {
                        // A null barcode number or type throws here and lands in the catch below,
                        // so the user sees the generic error instead of a crash.
                        val barcodeNumber = card.barcodeNumber!!
                        val barcodeType: MPCBarcodeType = card.barcodeType!!
                        val image: MPCBarcodeImage = ImageHelper.encodeBarcode(barcodeNumber, barcodeType)
                        navigationRequest.publish(BarcodeNavigationRequest(image))
                    } catch (e: Exception) {
                        at.calnoren.utils.log.AppLogger.error(e)
                        val string = context.getString(StringResources.common_unknown_error_msg)
                        messages.publish(InfoMessageContent(string))
                    }
                }
                // The barcode branch yields Unit whether encoding succeeded or failed.
                Unit
            }
        }
    }
}
