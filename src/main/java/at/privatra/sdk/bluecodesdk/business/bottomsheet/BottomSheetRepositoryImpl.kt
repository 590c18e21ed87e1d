/*
 * Keeps open bottom sheets on a stack and fires each model's callbacks as sheets are pushed,
 * popped, about to be dismissed or cleared. getModel reads the top sheet without removing it.
 */
package at.privatra.sdk.bluecodesdk.business.bottomsheet

import at.privatra.sdk.bluecodesdk.business.models.BottomSheetModel
import java.util.EmptyStackException
import java.util.Stack

class BottomSheetRepositoryImpl : BottomSheetRepository {
    private val bottomSheets = Stack<BottomSheetModel>()

    override fun pushBottomSheet(model: BottomSheetModel) {
        bottomSheets.push(model)
        model.onBottomSheetOpened.invoke()
    }

    override fun popBottomSheet() {
        // The popped callback runs while the sheet is still on top. On an empty stack nothing
        // fires, and the pop's exception is swallowed.
        val model = getModel()
        model?.onBottomSheetPopped?.invoke()
        try {
            bottomSheets.pop()
        } catch (_: EmptyStackException) {}
    }

    override fun getModel() : BottomSheetModel? {
        return if (bottomSheets.isEmpty()) null else bottomSheets.peek()
    }

    override fun clearBottomSheets() {
        // The stack is walked in reverse, so the topmost sheet is told first.
        bottomSheets.asReversed().forEach {
            it?.onBottomSheetDismissed?.invoke()
        }
        bottomSheets.clear()
    }

    override fun onWillDismiss() {
        bottomSheets.asReversed().forEach {
            it?.onBottomSheetWillDismiss?.invoke()
        }
    }
}
