/*
 * Callers push and pop sheet models, read the current one through a nullable getModel, and can
 * clear them all at once.
 */
package at.privatra.sdk.bluecodesdk.business.bottomsheet

import at.privatra.sdk.bluecodesdk.business.models.BottomSheetModel

/**
 * The stack of bottom sheets open over the payment screen; the top one is shown.
 */
interface BottomSheetRepository {
    fun pushBottomSheet(model: BottomSheetModel)

    fun popBottomSheet()

    fun getModel(): BottomSheetModel?

    fun clearBottomSheets()

    fun onWillDismiss()
}
