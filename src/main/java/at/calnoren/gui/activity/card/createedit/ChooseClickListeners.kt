/*
 * Both listeners set EditCardActivity.isFrontImage before calling showSourceDialog, so the flag
 * already names the chosen side when the sheet opens. The front listener passes true and the back
 * listener false.
 */
package at.calnoren.gui.activity.card.createedit

import android.view.View

/** Opens the image source sheet for the card's front. */
class FrontChooseClickListener(private val activity: EditCardActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.isFrontImage = true
        activity.showSourceDialog(true)
    }
}

/** Opens the image source sheet for the card's back. */
class BackChooseClickListener(private val activity: EditCardActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.isFrontImage = false
        activity.showSourceDialog(false)
    }
}
