/*
 * Date callback: it passes the chosen date to the sign-up activity's birthday display, then shows
 * the button in the shared Ref, if that button is set.
 */
package at.calnoren.gui.activity.card.createedit

import android.view.View
import android.widget.Button
import kotlin.jvm.internal.Ref

class DateSelectedCallback(
    private val activity: SignUpCardActivity,
    private val buttonRef: Ref.ObjectRef<Button?>
) : (kotlinx.datetime.LocalDate) -> Unit {
    override operator fun invoke(date: kotlinx.datetime.LocalDate) {
        activity.updateBirthdayUI(date)
        buttonRef.element?.visibility = View.VISIBLE
    }
}
