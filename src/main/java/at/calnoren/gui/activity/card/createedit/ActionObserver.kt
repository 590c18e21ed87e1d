/*
 * Reacts to an observed change either by closing an EditCardActivity with RESULT_OK and a
 * resultCode extra of 1, or by setting the HomeFragment's bottom sheet to state 4.
 */
package at.calnoren.gui.activity.card.createedit

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.lifecycle.Observer
import at.calnoren.gui.activity.home.HomeFragment
import at.calnoren.gui.widget.MPBottomSheetBehavior

/**
 * Observer that dispatches to the target selected by [kind].
 */
class ActionObserver(private val target: Any, private val kind: Int) : Observer<Any?> {
    /**
     * The emitted value is ignored. Kind 0 needs an EditCardActivity target and any other kind a
     * HomeFragment, else the cast throws ClassCastException; a null behavior is skipped.
     */
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val activity: Activity = target as EditCardActivity
                val intent = Intent().putExtra("resultCode", 1)
                activity.setResult(Activity.RESULT_OK, intent)
                activity.finish()
            }
            else -> {
                val behavior: MPBottomSheetBehavior<View>? = (target as HomeFragment).bottomSheetBehavior
                behavior?.setState(4)
            }
        }
    }
}
